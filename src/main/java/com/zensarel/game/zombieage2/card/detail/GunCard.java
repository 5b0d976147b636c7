/*
 * Data flows in through setData, which stores the gun and calls refresh; refresh rebuilds every
 * label, badge and button state from the gun and the player's level in GameData, and is called
 * again after a purchase and, through GunUpgradeListener, after each upgrade. Taps on the icon
 * frame go through GunFrameTapListener to onFrameTapped, which tells the listener first, then
 * equips the gun and calls setSelected. The equipped flag, written only by setSelected, keeps a
 * second tap from equipping again.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.StarRatingBadge;
import com.zensarel.game.zombieage2.popup.NotEnoughScene;
import com.zensarel.game.zombieage2.popup.UpgradePopup;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Card for one Gun: icon with its level stars, damage and clip, and a button that buys the gun or,
 * once owned, opens its upgrade popup (scene 24). A selectable card (the weapon select screen)
 * also equips its gun into its slot when its icon is tapped. setData must run before any tap.
 */
public class GunCard extends SelectorSprite implements TouchButton.ClickListener {
	/**
	 * Its background shows the gun's icon, while its own texture region switches between the two
	 * select frames to mark selection.
	 */
	private StarRatingBadge icon;
	/**
	 * Never drawn; it only catches taps on the icon, and only a selectable card adds it as a
	 * selector item.
	 */
	private TouchButton selectFrame;
	private TouchButton button;
	private Text nameText;
	private Text statText;
	private Text costText;
	private RegionSprite costIcon;
	private Gun gun;
	private HudEventListener listener;
	/**
	 * The gun slot passed to equip; it stays 0 unless setSlot is called.
	 */
	private int slot;
	private boolean equipped;
	private final boolean selectable;

	public GunCard(ITextureRegion pTextureRegion, boolean pSelectable) {
		super(pTextureRegion);
		selectable = pSelectable;
		nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Name",
				20, RGame.vbo);
		nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(nameText);

		icon = new StarRatingBadge(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		// Centred horizontally: x is half the card width minus half the icon width.
		icon.setPosition(getWidth() / 2f - icon.getWidth() / 2f, 60 * RGame.SCALE_FACTOR);
		attachChild(icon);
		selectFrame = new TouchButton(0, 0, TextureCache.getRegion("select_frame1.png"), 1f, 1f, RGame.vbo);
		selectFrame.setPosition(icon);
		selectFrame.setListener(new GunFrameTapListener(this));
		selectFrame.setVisible(false);
		attachChild(selectFrame);

		statText = new Text(0, 170 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "", 40, RGame.vbo);
		statText.setColor(new Color(Color.BLACK));
		attachChild(statText);

		button = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), RGame.vbo);
		button.setPosition(getWidth() / 2f - button.getWidth() / 2f, 260 * RGame.SCALE_FACTOR);
		button.setListener(this);
		attachChild(button);

		costIcon = new RegionSprite(TextureCache.getRegion("coin_icon.png"), RGame.vbo);
		attachChild(costIcon);
		costText = new Text(0, 0, FontCache.getFont("font22.fnt"), "", 20, RGame.vbo);
		costText.setColor(new Color(Color.BLACK));
		attachChild(costText);

		if (selectable) {
			addItem(selectFrame);
		}
		addItem(button);
	}

	public GunCard setListener(HudEventListener pListener) {
		listener = pListener;
		return this;
	}

	public void setSlot(int pSlot) {
		slot = pSlot;
	}

	public Gun getGun() {
		return gun;
	}

	@Override
	public void setData(Object data) {
		gun = (Gun) data;
		nameText.setText(gun.getName());
		icon.setBackground(TextureCache.getRegion(gun.getIconName()));
		refresh();
	}

	/**
	 * Redraws the stats, the level, the button and the cost from the gun.
	 */
	void refresh() {
		statText.setText("Damage " + gun.getDamage() + "  Clip " + gun.getClipSize());
		// Centred only after setText, because the width depends on the new text.
		statText.setX(getWidth() * .5f - statText.getWidth() * .5f);
		boolean owned = gun.isOwned();
		// A locked gun gives the badge -1 and the required level instead of a level; for example,
		// required level 5 with the player at 3 gives setStars(-1, 5, false).
		if (!owned && GameData.getInstance().getLevel() < gun.getRequiredLevel()) {
			icon.setStars(-1, gun.getRequiredLevel(), false);
		} else {
			// An owned gun shows its level; an unlocked but unowned gun shows 0.
			icon.setStars(owned ? gun.getLevel() : 0, 0, false);
		}
		if (owned && gun.isMaxLevel()) {
			button.setTextureRegion(TextureCache.getRegion("b_max2.png"));
			button.setClickable(false);
			costText.setVisible(false);
			costIcon.setVisible(false);
		} else {
			button.setTextureRegion(TextureCache.getRegion(owned ? "b_upgrade.png" : "b_buy.png"));
			// The upgrade button is always tappable, but the buy button only once the player's
			// level reaches the gun's required level.
			button.setClickable(owned || GameData.getInstance().getLevel() >= gun.getRequiredLevel());
			costText.setVisible(!owned);
			costIcon.setVisible(!owned);
			costText.setText(String.valueOf(gun.getPrice()));
			costIcon.setTextureRegion(TextureCache.getRegion(gun.isCashCost() ? "cash_icon.png" : "coin_icon.png"));
			// Icon, a 10-unit gap and text are centred as one group: with a card 300 wide, icon 30
			// and text 40 at scale 1, w is 80 and x is 110, so the text starts at 150.
			float w = costIcon.getWidth() + 10 * RGame.SCALE_FACTOR + costText.getWidth();
			float x = getWidth() / 2f - w / 2f;
			costIcon.setPosition(x, button.getY() - costIcon.getHeight() - 5 * RGame.SCALE_FACTOR);
			costText.setPosition(x + costIcon.getWidth() + 10 * RGame.SCALE_FACTOR,
					button.getY() - costText.getHeight() - 5 * RGame.SCALE_FACTOR);
		}
		// The frame takes taps only on a selectable card whose gun is owned.
		selectFrame.setClickable(selectable && owned);
	}

	/**
	 * Buys the gun, or opens the upgrade popup over the scene shown (shop 19 or weapon select 21).
	 * Too little money opens the shortage popup (scene 30) there instead.
	 */
	@Override
	public void onClicked(TouchButton pButton) {
		// Popups open over the shop when it is active, otherwise over weapon select.
		int sceneId = SceneManager.isSceneActive(19) ? 19 : 21;
		if (gun.isOwned()) {
			((UpgradePopup) SceneManager.getScene2(24)).setUpgradeItem(gun).setListener(new GunUpgradeListener(this))
					.showScene(sceneId, true, null);
			return;
		}
		GameData gameData = GameData.getInstance();
		int price = gun.getPrice();
		// A negative balance is the shortfall: 300 coins against a price of 500 gives -200, so the
		// shortage popup gets setPrice(200, -1); a cash gun would get (-1, 200).
		int balance = (gun.isCashCost() ? gameData.getCashCount() : gameData.getCoinCount()) - price;
		if (balance < 0) {
			((NotEnoughScene) SceneManager.getScene2(30)).setPrice(gun.isCashCost() ? -1 : -balance,
					gun.isCashCost() ? -balance : -1).showScene(sceneId, true, null);
			return;
		}
		if (gun.isCashCost()) {
			gameData.addCash(-price);
		} else {
			gameData.addCoins(-price);
		}
		pButton.setSoundId(57);
		gameData.markFirstItemBought();
		// The gun is owned after this call, so the refresh below swaps the buy button for upgrade
		// and hides the cost.
		gun.purchase(1);
		gameData.getGunData().addScore(gun.getId());
		FlurryUtils.logWeaponSold(gun.getName());
		refresh();
	}

	/**
	 * Equips the gun into this card's slot, unless it is not owned or already there.
	 */
	void onFrameTapped() {
		if (!gun.isOwned() || equipped) {
			return;
		}
		if (listener != null) {
			// Told before equipping, so the owner can clear the other cards before this one
			// selects itself.
			listener.refreshItems(gun.getId());
		}
		GameData.getInstance().getGunData().equip(slot, gun);
		setSelected(true, true);
	}

	public void setSelected(boolean pSelected, boolean pAnimated) {
		equipped = pSelected;
		// Stops a running pop, so the new scale below is not overwritten.
		icon.clearEntityModifiers();
		// Scaling about the centre makes the icon grow in place.
		icon.setScaleCenter(icon.getWidth() / 2f, icon.getHeight() / 2f);
		icon.setTextureRegion(TextureCache.getRegion(pSelected ? "select_frame2.png" : "select_frame1.png"));
		if (pSelected && pAnimated) {
			icon.setScale(1f);
			// Pops from 1 to 1.3 in 0.3 s, then settles to 1.1 in 0.2 s, the same final scale as
			// an unanimated selection.
			icon.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.3f, 1f, 1.3f, EaseQuartOut.getInstance()),
					new ScaleModifier(0.2f, 1.3f, 1.1f, EaseQuartIn.getInstance())));
		} else {
			icon.setScale(pSelected ? 1.1f : 1f);
		}
	}

	/**
	 * The carousel's tap at pX, pY (scene coordinates) on this card: equips the gun, unless the tap
	 * is on the button.
	 */
	public void moveTo(float pX, float pY) {
		// A tap on the button is left to the button's own listener.
		if (!button.contains(pX, pY)) {
			onFrameTapped();
		}
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		// Only the button is registered here; registerAllTouchAreas registers the frame too.
		pScene.registerTouchArea(button);
		super.onSceneAttached(pScene);
	}

	public void registerAllTouchAreas(Scene pScene) {
		pScene.registerTouchArea(selectFrame);
		pScene.registerTouchArea(button);
		super.onSceneAttached(pScene);
	}
}
