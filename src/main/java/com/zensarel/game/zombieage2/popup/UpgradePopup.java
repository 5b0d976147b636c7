/*
 * Shows one gun's upgrade stats and charges coins or cash for its next level. setUpgradeItem
 * writes into the texts and sprites that buildLayout creates, so it relies on buildLayout having
 * run. The upgrade button calls applyUpgrade, which checks the balance and deducts the price. It
 * then raises the level, notifies the listener and redraws for the new level or the maxed state.
 * Cancel and back start the hide sequence; its CloseUpgradePopupCallback drops the listener and
 * closes the window.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.card.detail.HudEventListener;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.BlindGun;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.StarRatingBadge;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class UpgradePopup extends BasePopup implements ButtonIds {
  /**
   * Gun on display. applyUpgrade and setCoins read it, so setUpgradeItem must have been called
   * before either runs.
   */
  private Gun upgradeItem;
  private TouchButton upgradeButton;
  private Text bonusDamageText;
  private Text bonusClipText;
  private Text titleText;
  private Text damageLabel;
  private Text clipLabel;
  private Text currentValueText;
  private Text nextValueText;
  private Text coinsText;
  private RegionSprite coinIcon;
  private StarRatingBadge slotFrame;
  /**
   * Package-private so CloseUpgradePopupCallback can clear it. When set, it receives onUpgrade
   * after each successful purchase, before the panel is redrawn.
   */
  HudEventListener listener;
  /**
   * Frame width cached in buildLayout, used to centre the upgrade button and the price row in
   * frame-local coordinates.
   */
  private float frameWidth;

  public UpgradePopup() {
    super(24);
  }

  /**
   * Charges the price in cash when isCashCost is true and in coins otherwise. If the balance would
   * go negative, it calls back and shows NotEnoughScene (scene 30). The shortfall goes in the
   * matching argument and -1 in the other. Example: 80 coins against a price of 100 gives balance
   * -20, so setPrice(20, -1).
   */
  private void applyUpgrade(TouchButton btn) {
    if (!upgradeItem.isCashCost()) {
      int price = upgradeItem.getPrice();
      int balance = GameData.getInstance().getCoinCount() - price;

      if (balance < 0) {
        back();
        if (balance < 0) {
          // not enough coins: show the shortage over the active shop scene
          if (SceneManager.isSceneActive(19)) {
            ((NotEnoughScene) SceneManager.getScene2(30))
                .setPrice(-balance, -1)
                .showScene(
                    19,
                    true,
                    null);
            // Returning here stops the same dialog from also being shown over scene 21, which is
            // only the fallback when scene 19 is not active.
            return;
          }
          ((NotEnoughScene) SceneManager.getScene2(30))
              .setPrice(-balance, -1)
              .showScene(
                  21,
                  true,
                  null);
        }
        return;
      }
      // On the coin path the sound id is only set on the button, while the cash path below plays
      // it at once through SoundManager.
      GameData.getInstance().addCoins(-price);
      btn.setSoundId(57);
    } else {
      int price = upgradeItem.getPrice();
      int balance = GameData.getInstance().getCashCount() - price;

      if (balance < 0) {
        back();
        if (balance < 0) {
          // not enough cash: show the shortage over the active shop scene
          if (SceneManager.isSceneActive(19)) {
            ((NotEnoughScene) SceneManager.getScene2(30))
                .setPrice(-1, -balance)
                .showScene(
                    19,
                    true,
                    null);
            return;
          }
          ((NotEnoughScene) SceneManager.getScene2(30))
              .setPrice(-1, -balance)
              .showScene(
                  21,
                  true,
                  null);
        }
        return;
      }

      SoundManager.playSoundOnce(57);

      GameData.getInstance().addCash(-price);
    }
    // Reached only after a successful charge on either path.
    FlurryUtils.logWeaponUpgraded(upgradeItem.getName());

    upgradeItem.setLevel(upgradeItem.getLevel() + 1);
    upgradeItem.setUpgraded(true);
    upgradeButton.setClickable(true);

    if (listener != null) {
      listener.onUpgrade(upgradeItem);
    }

    // At max level the button switches to b_max.png and stops taking clicks, the price row and
    // both bonus texts are hidden, and setStars receives the max level as its second argument.
    // Below max it receives 0, and the button returns to b_upgrade.png with the new price.
    if (upgradeItem.isMaxLevel()) {
      upgradeButton.setTextureRegion(TextureCache.getRegion("b_max.png"));
      upgradeButton.setClickable(false);
      // Items of type 5 are cast to BlindGun and show a duration in seconds instead of a damage
      // value.
      if (upgradeItem.getType() == 5) {
        damageLabel.setText("Blind for");
        setDuration(((BlindGun) upgradeItem).getBlindDuration());
      } else {
        damageLabel.setText("Damage");
        setCurrentValue(upgradeItem.getValue());
      }
      setNextValue(upgradeItem.getNextValue());

      coinIcon.setVisible(false);
      coinsText.setVisible(false);
      bonusClipText.setVisible(false);
      bonusDamageText.setVisible(false);

      slotFrame.setStars(upgradeItem.getLevel(), upgradeItem.getMaxLevel(),
          true);

    } else {
      slotFrame.setStars(upgradeItem.getLevel(), 0, true);

      upgradeButton.setTextureRegion(TextureCache.getRegion("b_upgrade.png"));
      if (upgradeItem.getType() == 5) {
        setDuration(((BlindGun) upgradeItem).getBlindDuration());
        setBonusLabel(String.format("%.1fs", ((BlindGun) upgradeItem)
            .getBonusDuration()));
      } else {
        setCurrentValue(upgradeItem.getValue());
        setBonusDamage(upgradeItem.getBonusDamage());
      }

      setNextValue(upgradeItem.getNextValue());
      setBonusClip(upgradeItem.getBonusClip());
      setCoins(upgradeItem.getPrice());

      coinIcon.setVisible(true);
      coinsText.setVisible(true);
    }
  }

  /**
   * Returns this so the call can be chained with setUpgradeItem.
   */
  public UpgradePopup setListener(HudEventListener _listener) {
    this.listener = _listener;
    return this;
  }

  /**
   * Fills every text and the badge from the gun. It also undoes what a maxed item leaves behind:
   * both bonus texts are shown again and the button is clickable with b_upgrade.png. setCoins
   * restores the price row.
   */
  public UpgradePopup setUpgradeItem(Gun _upgradeItem) {
    this.upgradeItem = _upgradeItem;

    if (upgradeItem.getType() == 5) {
      damageLabel.setText("Blind for");
      setDuration(((BlindGun) upgradeItem).getBlindDuration());
      setBonusLabel(String.format("%.1fs", ((BlindGun) upgradeItem)
          .getBonusDuration()));
    } else {
      damageLabel.setText("Damage");
      setCurrentValue(_upgradeItem.getValue());
      setBonusDamage(_upgradeItem.getBonusDamage());
    }

    slotFrame
        .setBackground(TextureCache.getRegion(_upgradeItem.getIconName()));
    slotFrame.setStars(_upgradeItem.getLevel(), 0, false);

    setNextValue(_upgradeItem.getNextValue());
    setBonusClip(_upgradeItem.getBonusClip());

    titleText.setText(this.upgradeItem.getName());

    setCoins(_upgradeItem.getPrice());

    bonusClipText.setVisible(true);
    bonusDamageText.setVisible(true);
    upgradeButton.setClickable(true);
    upgradeButton.setTextureRegion(TextureCache.getRegion("b_upgrade.png"));

    return this;
  }

  /**
   * Builds the header, frame and all children; every offset is multiplied by RGame.SCALE_FACTOR.
   * As an AndEngine Text, each one gets a fixed character capacity: 10 for the title, 15 for the
   * labels, or the length of the placeholder 012345 for the rest. That capacity bounds what later
   * setText calls can display.
   */
  @Override
  protected void buildLayout() {
    topFrame = new UncoloredSprite(0, 35 * RGame.SCALE_FACTOR, TextureCache
        .getRegion("h_upgrade.png"), RGame.vbo);
    // Centres the header horizontally on the camera.
    topFrame.setX(RGame.CAMERA_WIDTH * 0.5f - topFrame.getWidth() * 0.5f);
    attachChild(topFrame);

    frame = new UncoloredSprite(0, 0, TextureCache
        .getRegion("weapon_frame3.png"), RGame.vbo);
    frame.setPosition(
        RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f,
        RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
    attachChild(frame);
    frameWidth = frame.getWidth();

    titleText = new Text(RGame.SCALE_FACTOR * 30f,
        25f * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
        "", 10, RGame.vbo);
    titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
    frame.attachChild(titleText);

    damageLabel = new Text(RGame.SCALE_FACTOR * 180f,
        95f * RGame.SCALE_FACTOR, FontCache
            .getFont("font28.fnt"),
        "Damage",
        15, RGame.vbo);
    damageLabel.setColor(new Color(Color.BLACK));
    frame.attachChild(damageLabel);

    clipLabel = new Text(RGame.SCALE_FACTOR * 180f,
        128f * RGame.SCALE_FACTOR, FontCache
            .getFont("font28.fnt"),
        "Clip",
        15, RGame.vbo);
    clipLabel.setColor(new Color(Color.BLACK));
    frame.attachChild(clipLabel);

    currentValueText = new Text(RGame.SCALE_FACTOR * 30f,
        RGame.SCALE_FACTOR * 95, FontCache
            .getFont("font28.fnt"),
        "012345", RGame.vbo);
    currentValueText.setColor(new Color(Color.BLACK));
    frame.attachChild(currentValueText);

    nextValueText = new Text(RGame.SCALE_FACTOR * 30f,
        RGame.SCALE_FACTOR * 128, FontCache
            .getFont("font28.fnt"),
        "012345", RGame.vbo);
    nextValueText.setColor(new Color(Color.BLACK));
    frame.attachChild(nextValueText);

    bonusDamageText = new Text(RGame.SCALE_FACTOR * 400f,
        RGame.SCALE_FACTOR * 95, FontCache
            .getFont("font28.fnt"),
        "012345", RGame.vbo);
    bonusDamageText.setColor(0.05882353f, 0.47058824f, 0.23529412f);
    frame.attachChild(bonusDamageText);

    bonusClipText = new Text(RGame.SCALE_FACTOR * 400f,
        RGame.SCALE_FACTOR * 128, FontCache
            .getFont("font28.fnt"),
        "012345", RGame.vbo);
    bonusClipText.setColor(0.05882353f, 0.47058824f, 0.23529412f);
    frame.attachChild(bonusClipText);

    coinIcon = new RegionSprite(0, 175 * RGame.SCALE_FACTOR, TextureCache
        .getRegion("coin_icon.png"), RGame.vbo);
    frame.attachChild(coinIcon);

    coinsText = new Text(RGame.SCALE_FACTOR * 30f,
        180f * RGame.SCALE_FACTOR, FontCache
            .getFont("font28.fnt"),
        "012345", RGame.vbo);
    coinsText.setColor(new Color(Color.BLACK));
    frame.attachChild(coinsText);

    slotFrame = new StarRatingBadge(
        50f * RGame.SCALE_FACTOR,
        80f * RGame.SCALE_FACTOR,
        TextureCache.getRegion("select_frame1.png"),
        RGame.vbo);
    frame.attachChild(slotFrame);

    bottomButton = addButton(new TouchButton(0, 390f * RGame.SCALE_FACTOR,
        TextureCache
            .getRegion("b_cancel.png"), RGame.vbo));
    // The cancel button is attached to the scene rather than the frame, so its position is in
    // scene coordinates. Its right edge lines up with the frame's right edge, and it sits 12
    // scaled units below the frame.
    bottomButton.setPosition(
        frame.getX() + frame.getWidth() - bottomButton.getWidth(),
        frame.getY() + frame.getHeight() + 12f * RGame.SCALE_FACTOR);
    attachChild(bottomButton);
    bottomButton.setListener(this);
    registerTouchArea(bottomButton);

    upgradeButton = addButton(
        new TouchButton(0, 210f * RGame.SCALE_FACTOR, TextureCache
            .getRegion("b_upgrade.png"),
            RGame.vbo));
    // The upgrade button is a child of the frame, so it is centred with frameWidth in frame-local
    // coordinates.
    upgradeButton.setX(frameWidth / 2 - upgradeButton.getWidth() / 2);
    frame.attachChild(upgradeButton);
    upgradeButton.setListener(this);
    registerTouchArea(upgradeButton);

    // Stores the resting Y of the header, frame and cancel button in the inherited fields.
    titleY = topFrame.getY();
    frameY = frame.getY();
    bottomY = bottomButton.getY();
  }

  /**
   * Appends an s and right-aligns the text so its right edge sits at 385 scaled units, the same
   * edge setCurrentValue and setNextValue use. For example, 2.5 is shown as 2.5s.
   */
  public void setDuration(float duration) {
    currentValueText.setText(String.valueOf(duration) + 's');
    currentValueText.setX(385 * RGame.SCALE_FACTOR
        - currentValueText.getWidth());
  }

  @Override
  public void onClicked(TouchButton press) {
    // Clicks are ignored while the cancel button has any entity modifier attached, so presses
    // during its movement do nothing.
    if (bottomButton.getEntityModifierCount() > 0) {
      return;
    }

    if (press == bottomButton) {
      back();
    } else if (press == upgradeButton) {
      applyUpgrade(press);
    }
  }

  /**
   * Adds a leading plus sign. applyUpgrade and setUpgradeItem use it for the BlindGun bonus
   * duration formatted with %.1fs.
   */
  public void setBonusLabel(String string) {
    bonusDamageText.setText('+' + string);
  }

  /**
   * Goes straight to the base back, bypassing this class's override and its modifier check. The
   * play flag is unused.
   */
  protected void closeWindow(boolean play) {
    super.back();
  }

  @Override
  public void back() {
    // Uses the same modifier check as onClicked, so back does nothing while the cancel button is
    // moving.
    if (bottomButton.getEntityModifierCount() > 0) {
      return;
    }
    // Instead of closing at once, this hands onHidden a callback that clears the listener and then
    // calls closeWindow.
    onHidden(new CloseUpgradePopupCallback(this));
  }

  /**
   * Makes the upgrade button the controller's target within the controls built by the base class.
   */
  @Override
  protected SceneController buildControls() {
    SceneController c = super.buildControls();
    c.setTarget(upgradeButton);
    return c;
  }

  public void setCurrentValue(int value) {
    currentValueText.setText(String.valueOf(value));
    // Right-aligns at 385 scaled units, so values of any digit count end at the same edge.
    currentValueText.setX(385 * RGame.SCALE_FACTOR
        - currentValueText.getWidth());
  }

  public void setNextValue(int value) {
    nextValueText.setText(String.valueOf(value));
    nextValueText.setX(385 * RGame.SCALE_FACTOR
        - nextValueText.getWidth());
  }

  public void setBonusDamage(int value) {
    bonusDamageText.setText('+' + String.valueOf(value));
  }

  public void setBonusClip(int value) {
    bonusClipText.setText('+' + String.valueOf(value));
  }

  /**
   * Shows the price with the cash or coin icon and centres icon plus text as one row. The row
   * width is text + 5 scaled units + icon, and it starts at frameWidth/2 − width/2. Example at
   * scale 1 with frame 400, text 40 and icon 30: width 75, icon at 162.5, text at 197.5.
   */
  public void setCoins(int value) {
    coinsText.setText(String.valueOf(value));

    if (upgradeItem.isCashCost()) {
      coinIcon.setTextureRegion(TextureCache
          .getRegion("cash_icon.png"));
    } else {
      coinIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
    }

    // The icon texture is swapped before measuring, so the width used belongs to the icon actually
    // shown.
    float wholeWidth = coinsText.getWidth() + 5 * RGame.SCALE_FACTOR
        + coinIcon.getWidth();
    float startX = frameWidth / 2 - wholeWidth / 2;
    coinIcon.setX(startX);

    coinsText.setX(startX + 5 * RGame.SCALE_FACTOR
        + coinIcon.getWidth());

    // Always shows the row, which undoes the hiding that applyUpgrade does when an item reaches
    // max level.
    coinIcon.setVisible(true);
    coinsText.setVisible(true);
  }
}
