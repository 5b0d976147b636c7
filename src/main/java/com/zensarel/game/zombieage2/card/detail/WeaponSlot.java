/*
 * Shows one entry of CharacterData.ALL as a selectable card: an animated head in a frame, the
 * name, the description, a price when the character is unowned, and a buy/select button. setData
 * fills the card from an index, and updateButton resets it to the unselected look. Clicking the
 * button buys the character if the player's cash or coin balance covers the price, or otherwise
 * opens the not-enough-currency scene with the shortfall. Buying or choosing an owned character
 * stores it as the selected skin in GameData, notifies the HudEventListener, disables the button
 * and plays a scale pop on the frame. applySelection performs the same selection from outside, and
 * for unowned characters it only asks the listener to buy.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.actor.HandAnimation;
import com.zensarel.game.zombieage2.popup.NotEnoughScene;
import com.zensarel.game.zombieage2.popup.shop.tab.CharacterPanel;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponSlot extends SelectorSprite implements TouchButton.ClickListener {

    private RegionSprite frame;
    private HandAnimation head;
    private Text priceText;
    private RegionSprite priceIcon;
    private CharacterData weapon;
    /**
     * Set true by applySelection, onClicked and setHighlighted; setData and updateButton never
     * clear it. applySelection reads it to decide between a static 1.1 scale and replaying the pop
     * animation.
     */
    private boolean selected;
    private TouchButton button;
    private CharacterPanel.HudEventListener listener;
    private Text statText;
    private Text nameText;

    public WeaponSlot() {
        super(TextureCache.getRegion("weapon_frame2.png"));
        frame = new RegionSprite(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, 65 * RGame.SCALE_FACTOR);
        attachChild(frame);
        head = new HandAnimation(new SpritePool(this, TextureCache.getRegion("hand21.png"),
                RGame.vbo));
        head.load(DataCache.get("gfx/game/mc_head.json"), null);
        attachChild(head);

        head.setCharacter(CharacterData.DEFAULT);
        // Anchors the head at the bottom centre of the frame; setData then shifts it per
        // character.
        head.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY()
                + frame.getHeight());

        IFont f22 = FontCache.getFont("font22.fnt");
        // Without a capacity argument, the text can hold only as many characters as its initial
        // string.
        priceText = new Text(40 * RGame.SCALE_FACTOR, 235 * RGame.SCALE_FACTOR, f22,
                "Heath Point:", RGame.vbo);
        priceText.setColor(new Color(Color.BLACK));
        attachChild(priceText);

        statText = new Text(40 * RGame.SCALE_FACTOR, 185 * RGame.SCALE_FACTOR, f22,
                "Heath Point:", 20, RGame.vbo);
        statText.setColor(new Color(Color.BLACK));
        attachChild(statText);

        // The name text is limited to 10 characters of capacity.
        nameText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR,
                FontCache.getFont("font36.fnt"), "Name", 10, RGame.vbo);
        nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(nameText);

        button = new TouchButton(0, 0, TextureCache.getRegion("b_select.png"), RGame.vbo);
        button.setPosition(getWidth() / 2 - button.getWidth() / 2,
                265 * RGame.SCALE_FACTOR);
        button.setListener(this);
        attachChild(button);

        priceIcon = new RegionSprite(0, 0, TextureCache.getRegion("cash_icon.png"),
                RGame.vbo);
        attachChild(priceIcon);

        addItem(button);
    }

    @Override
    public void setData(Object data) {
        // data must be an Integer index into CharacterData.ALL. Any other type fails the cast, and
        // an out-of-range index fails the array access.
        int index = (Integer) data;
        weapon = CharacterData.ALL[index];
        head.setCharacter(weapon);
        // shift the head so each character sits centred in the frame
        switch (weapon.getId()) {
        case 0:
            head.setPosition(frame.getX() + frame.getWidth() / 2 - 3
                    * RGame.SCALE_FACTOR, frame.getY() + frame.getHeight());
            break;
        case 1:
        case 8:
        case 11:
            head.setPosition(frame.getX() + frame.getWidth() / 2 - 6
                    * RGame.SCALE_FACTOR, frame.getY() + frame.getHeight());
            break;

        case 3:
        case 5:
            head.setPosition(frame.getX() + frame.getWidth() / 2
                    - 9 * RGame.SCALE_FACTOR,
                    frame.getY() + frame.getHeight());
            break;

        case 16:
            head.setPosition(frame.getX() + frame.getWidth() / 2 - 12
                    * RGame.SCALE_FACTOR, frame.getY() + frame.getHeight());
            break;

        case 2:
        case 4:
        case 6:
        case 7:
        case 9:
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
            head.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY()
                    + frame.getHeight());
        }

        nameText.setText(weapon.getName());

        // Enabled first so the selected-skin check below can disable it again.
        button.setClickable(true);

        // Both branches reset the frame to select_frame1 at scale 1 and stop any running
        // animation, so a reused slot does not keep the previous character's highlight.
        if (weapon.isOwned()) {
            priceText.setVisible(false);
            priceIcon.setVisible(false);
            button.setTextureRegion(TextureCache.getRegion("b_select.png"));
            frame.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
        } else {
            priceText.setVisible(true);
            priceIcon.setVisible(true);
            button.setTextureRegion(TextureCache.getRegion("b_buy.png"));
            setPrice(weapon.isCashPrice(), weapon.getPrice());
            frame.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
        }

        // The currently selected skin overrides the owned/unowned look. The pop scales from 1 to
        // 1.2 over 0.2 s, then from 1.2 to 1.1 over 0.1 s, so the frame rests at 1.1.
        if (weapon.getId() == GameData.getInstance().getSelectedSkin()) {
            button.setTextureRegion(TextureCache.getRegion("b_selected.png"));
            button.setClickable(false);
            frame.setTextureRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1f, 1.2f, EaseQuartOut
                            .getInstance()), new ScaleModifier(0.1f, 1.2f,
                            1.1f, EaseQuartIn.getInstance())));
        }

        setStatText(weapon.getDescription());
    }

    /**
     * Centring uses the new width, so it must follow setText.
     */
    public void setStatText(String str) {
        statText.setText(str);
        statText.setX(getWidth() / 2 - statText.getWidth() / 2);
    }

    @Override
    public void onSceneAttached(Scene pScene) {
        pScene.registerTouchArea(button);
        super.onSceneAttached(pScene);
    }

    /**
     * Lays out the icon, a 5-unit gap and the number as one horizontally centred group, with the
     * icon's bottom at y = 260. For example, a panel width of 200, icon width 30 and text width 40
     * give w = 75 and x = 62.5, so the text starts at 97.5.
     */
    public void setPrice(boolean isCash, int quantity) {
        if (isCash) {
            priceIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
        } else {
            priceIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
        }
        priceText.setText(String.valueOf(quantity));
        priceText.setX(getWidth() / 2 - priceText.getWidth() / 2);

        float w = priceIcon.getWidth() + (5 * RGame.SCALE_FACTOR
                + priceText.getWidth());
        float x = getWidth() / 2 - w / 2;

        priceIcon.setPosition(x,
                260 * RGame.SCALE_FACTOR - priceIcon.getHeight());
        priceText.setX(x + 5 * RGame.SCALE_FACTOR + priceIcon.getWidth());

    }

    public CharacterData getWeapon() {
        return weapon;
    }

    /**
     * Only records the flag; nothing visual changes until applySelection reads it.
     */
    public void setHighlighted(boolean highlighted) {
        selected = highlighted;
    }

    public boolean isHighlighted() {
        return selected;
    }

    /**
     * For an owned character, the listener is notified before the frame, button and stored skin
     * change. An already highlighted slot jumps straight to the 1.1 end scale instead of replaying
     * the pop. For an unowned character, the only action is onBuyRequested; no currency is spent
     * here. The flag ends true in both cases.
     */
    public void applySelection() {
        if (weapon.isOwned()) {
            if (listener != null) {
                listener.onCharacterSelected(weapon.getId());
            }
            frame.setTextureRegion(TextureCache
                    .getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            if (isHighlighted()) {
                frame.setScale(1.1f);
            } else {
                frame.setScale(1f);
                frame.registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(0.2f, 1f, 1.2f, EaseQuartOut
                                .getInstance()), new ScaleModifier(0.1f,
                                1.2f, 1.1f, EaseQuartIn.getInstance())));
            }
            button.setTextureRegion(TextureCache
                    .getRegion("b_selected.png"));
            button.setClickable(false);
            GameData.getInstance().setSelectedSkin(weapon.getId());
        } else {
            if (listener != null) {
                listener.onBuyRequested(weapon);
            }
        }

        selected = true;
    }

    /**
     * Restores the unselected look for the current ownership and re-enables the button. It leaves
     * the price text and the selected flag as they are.
     */
    public void updateButton() {
        if (weapon.isOwned()) {
            priceText.setVisible(false);
            priceIcon.setVisible(false);
            button.setTextureRegion(TextureCache.getRegion("b_select.png"));
            frame.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
        } else {
            priceText.setVisible(true);
            priceIcon.setVisible(true);
            button.setTextureRegion(TextureCache.getRegion("b_buy.png"));
            frame.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
        }

        button.setClickable(true);
    }

    @Override
    public void onClicked(TouchButton buton) {
        // remaining = balance - price. A negative result opens the not-enough scene with the
        // shortfall in the matching currency slot and -1 in the other, then returns with nothing
        // changed. For example, 30 cash against a price of 50 gives remaining = -20 and
        // setPrice(-1, 20).
        if (!weapon.isOwned()) {
            int price = weapon.getPrice();

            if (weapon.isCashPrice()) { // is cash?
                int remaining = GameData.getInstance().getCashCount() - price;

                if (remaining < 0) {
                    ((NotEnoughScene) SceneManager.getScene(30))
                            .setPrice(-1, -remaining).showScene(19, true, null);
                    return;
                }
                GameData.getInstance().markFirstItemBought();
                priceText.setVisible(false);
                priceIcon.setVisible(false);
                // A negative amount deducts the price from the balance.
                GameData.getInstance().addCash(-price);
                buton.setSoundId(57);
                weapon.purchase();
                weapon.setOwned(true);
            } else { // is coin?
                int remaining = GameData.getInstance().getCoinCount() - price;
                if (remaining < 0) {
                    ((NotEnoughScene) SceneManager.getScene(30))
                            .setPrice(-remaining, -1).showScene(19, true, null);
                    return;
                }
                GameData.getInstance().markFirstItemBought();
                priceText.setVisible(false);
                priceIcon.setVisible(false);
                GameData.getInstance().addCoins(-price);
                buton.setSoundId(57);
                weapon.purchase();
                weapon.setOwned(true);
            }

            // Runs after either currency path, so every purchase posts statistics and logs the
            // sale before the selection steps.
            QuestManager.getInstance().postStatistics();
            FlurryUtils.logCharacterSold(weapon.getName());

            // A completed purchase selects the new character at once, with the same steps as the
            // owned branch below.
            if (listener != null) {
                listener.onCharacterSelected(weapon.getId());
            }

            button.setTextureRegion(TextureCache.getRegion("b_selected.png"));
            frame.setTextureRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1f, 1.2f, EaseQuartOut
                            .getInstance()), new ScaleModifier(0.1f, 1.2f,
                            1.1f, EaseQuartIn.getInstance())));
            button.setClickable(false);
            // The selected skin is persisted in GameData, where setData compares against it to
            // mark this slot as selected.
            GameData.getInstance().setSelectedSkin(weapon.getId());
            selected = true;

        } else {
            // An already owned character skips the balance check and is selected directly.
            if (listener != null) {
                listener.onCharacterSelected(weapon.getId());
            }
            button.setTextureRegion(TextureCache.getRegion("b_selected.png"));
            frame.setTextureRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1f, 1.2f, EaseQuartOut
                            .getInstance()), new ScaleModifier(0.1f, 1.2f,
                            1.1f, EaseQuartIn.getInstance())));
            button.setClickable(false);
            GameData.getInstance().setSelectedSkin(weapon.getId());
            selected = true;
        }

    }

    /**
     * May be left null; every call through the listener checks for null first.
     */
    public void setListener(CharacterPanel.HudEventListener listener) {
        this.listener = listener;
    }
}
