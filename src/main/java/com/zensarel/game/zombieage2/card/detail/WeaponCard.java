/*
 * A shop card for one CharacterSlot item: setData fills in the icon, name, description, price and
 * buy-button state, and the buy button, handled by onClicked, spends coins or cash and raises the
 * owned amount. A tap on the selection frame toggles whether the item is equipped in this card's
 * slot. Equip state lives both in the equipped flag, changed only through setSelected, and in the
 * shared CharacterData2 from GameData, and the listener's refreshItems is called before each new
 * equip. setData must run before any purchase or frame tap, because those read item without a null
 * check.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.scroll.TouchButton.ClickListener;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.hud.StarRatingBadge;
import com.zensarel.game.zombieage2.popup.NotEnoughScene;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponCard extends SelectorSprite implements ClickListener {
	private StarRatingBadge icon;
	private TouchButton buyButton;
	private TouchButton selectFrame;
	private Text nameText;
	private Text descriptionText;
	private Text costText;
	/**
	 * Set by setData; null until then.
	 */
	private CharacterSlot item;
	private RegionSprite costIcon;
	private HudEventListener listener;
	/**
	 * Character slot this card equips into, set by setSlot; it stays 0 until then.
	 */
	private int slot;

	/**
	 * Set only by setSelected; onFrameTapped reads it to choose between unequip and equip.
	 */
	private boolean equipped;

	public WeaponCard() {
		super(TextureCache.getRegion("weapon_frame2.png"));
		nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Name", 15,
				RGame.vbo);
		nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(nameText);

		buyButton = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), RGame.vbo);
		// Centres the buy button horizontally; the cost row is later placed just above its top
		// edge.
		buyButton.setPosition(getWidth() / 2f - buyButton.getWidth() / 2f, 260 * RGame.SCALE_FACTOR);
		buyButton.setListener(this);
		attachChild(buyButton);

		selectFrame = new TouchButton(0, 0, TextureCache.getRegion("select_frame1.png"), 1f, 1f, RGame.vbo);
		// A frame tap reports point (0, 0), so onFrameTapped tests that point against the buy
		// button, not where the finger was.
		selectFrame.setListener(new SelectFrameTapListener(this));
		attachChild(selectFrame);

		icon = new StarRatingBadge(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		icon.setPosition(getWidth() / 2f - icon.getWidth() / 2f, 60 * RGame.SCALE_FACTOR);

		attachChild(icon);

		// Puts the frame on the icon's position so the two overlap.
		selectFrame.setPosition(icon);

		descriptionText = new Text(0, 167 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Description", 40,
				new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));

		attachChild(descriptionText);

		costIcon = new RegionSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);

		attachChild(costIcon);

		costText = new Text(0, 195 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Description", 30, RGame.vbo);
		costText.setColor(new Color(Color.BLACK));

		attachChild(costText);

		// Both cost elements end 5 * SCALE_FACTOR above the buy button; the Text height comes from
		// its placeholder string, so this runs after the Text is built.
		costText.setY(buyButton.getY() - costText.getHeight() - 5 * RGame.SCALE_FACTOR);
		costIcon.setY(buyButton.getY() - costIcon.getHeight() - 5 * RGame.SCALE_FACTOR);

		setDescription("Description");

		// Only the buy button joins controller navigation in this constructor.
		addItem(buyButton);
	}

	public WeaponCard(ITextureRegion texture) {
		super(texture);
		nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Name", 15,
				RGame.vbo);
		nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(nameText);

		buyButton = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), RGame.vbo);
		buyButton.setPosition(getWidth() / 2f - buyButton.getWidth() / 2f, 260 * RGame.SCALE_FACTOR);
		buyButton.setListener(this);
		attachChild(buyButton);

		selectFrame = new TouchButton(0, 0, TextureCache.getRegion("select_frame1.png"), 1f, 1f, RGame.vbo);
		selectFrame.setListener(new SelectFrameTapListenerAlt(this));
		attachChild(selectFrame);

		icon = new StarRatingBadge(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		icon.setPosition(getWidth() / 2f - icon.getWidth() / 2f, 60 * RGame.SCALE_FACTOR);

		attachChild(icon);

		selectFrame.setPosition(icon);

		descriptionText = new Text(0, 165 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Description", 40,
				new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));

		attachChild(descriptionText);

		costIcon = new RegionSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);

		attachChild(costIcon);

		costText = new Text(0, 195 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Description", 30, RGame.vbo);
		costText.setColor(new Color(Color.BLACK));

		attachChild(costText);

		costText.setY(buyButton.getY() - costText.getHeight() - 5 * RGame.SCALE_FACTOR);
		costIcon.setY(buyButton.getY() - costIcon.getHeight() - 5 * RGame.SCALE_FACTOR);

		setDescription("Description");

		// Here the frame is also a navigation item, ahead of the buy button, so reset highlights
		// it first if it is shown.
		addItem(selectFrame);
		addItem(buyButton);
	}

	public WeaponCard setListener(HudEventListener listener) {
		this.listener = listener;
		return this;
	}

	public void onFrameTapped(float touchX, float touchY) {
		// No-op when the point lies on the buy button or nothing is owned yet; item must already
		// be set by setData.
		if (buyButton.contains(touchX, touchY) || item.getAmount() <= 0) {
			return;
		}

		CharacterData2 characterData = GameData.getInstance().getCharData();

		// An equipped card is unequipped without animation; otherwise other cards get
		// refreshItems(null) before this item is equipped into slot with the pop animation.
		if (equipped) {
			characterData.unequip(slot);
			setSelected(false, false);
		} else {
			if (listener != null) {
				listener.refreshItems(null);
			}

			characterData.equip(item.getId(), slot);
			setSelected(true, true);
		}
	}

	public void setAmount(int amount) {
		icon.setStars(amount, 0, false);
	}

	public void showCost(int price, int cash) {
		// setData passes -1 for the unused currency, so one branch runs per call; if both values
		// are 0 or less, the previous text and icon stay as they were.
		if (price > 0) {
			costText.setText(String.valueOf(price));
			costIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
			// Centres icon, 10 * SCALE_FACTOR gap and text as one group: with card width 300, icon
			// 30, text 40 and SCALE_FACTOR 1, w is 80, the icon starts at 110 and the text at 150.
			float w = costText.getWidth() + costIcon.getWidth() + 10 * RGame.SCALE_FACTOR;

			float startX = getWidth() / 2f - w / 2f;

			costIcon.setX(startX);
			costText.setX(startX + costIcon.getWidth() + 10 * RGame.SCALE_FACTOR);
		} else if (cash > 0) {
			costText.setText(String.valueOf(cash));
			costIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
			float w = costText.getWidth() + costIcon.getWidth() + 10 * RGame.SCALE_FACTOR;

			float startX = getWidth() / 2f - w / 2f;

			costIcon.setX(startX);
			costText.setX(startX + costIcon.getWidth() + 10 * RGame.SCALE_FACTOR);
		}
	}

	@Override
	public void onClicked(TouchButton button) {
		GameData gameData = GameData.getInstance();
		int amount;
		// Non-cash items are paid in coins; amount is the balance after paying, e.g. 50 coins
		// against a price of 80 gives -30, so the popup asks for 30 and nothing is taken.
		if (!item.isCash()) {
			int price = item.getPrice();
			amount = gameData.getCoinCount() - price;
			if (amount < 0) {
				// not enough coins: open the shortage popup over the active scene
				if (SceneManager.isSceneActive(19)) {
					((NotEnoughScene) SceneManager.getScene2(30))
							.setPrice(-amount, -1)
							.showScene(19, true, null);

				} else {
					((NotEnoughScene) SceneManager.getScene2(30))
							.setPrice(-amount, -1)
							.showScene(22, true, null);
				}

				// Nothing is spent or granted when the balance is short.
				return;
			}

			gameData.addCoins(-price);
			button.setSoundId(57);

		} else {
			int price = item.getPrice();
			amount = gameData.getCashCount() - price;
			if (amount < 0) {
				// Same shortfall handling for cash, with the shortfall in the second setPrice
				// argument and -1 for coins.
				if (SceneManager.isSceneActive(19)) {
					((NotEnoughScene) SceneManager.getScene2(30))
							.setPrice(-1, -amount)
							.showScene(19, true, null);

				} else {
					((NotEnoughScene) SceneManager.getScene2(30))
							.setPrice(-1, -amount)
							.showScene(22, true, null);
				}
				return;
			}

			gameData.addCash(-price);
			button.setSoundId(57);
		}

		// From here the price has been deducted: the amount goes up by one, the item is equipped
		// if it sits in no slot yet, and the buy button is locked once maxed.
		FlurryUtils.logItemSold(item.getName());

		gameData.markFirstItemBought();

		icon.showNumber(item.addAndGetAmount(1, true));

		equip();

		// Repeats the setData check so the max state shows right after the purchase that reaches
		// it.
		if (item.isMaxed()) {
			buyButton.setClickable(false);
			buyButton.setTextureRegion(TextureCache.getRegion("b_max2.png"));
		} else {
			buyButton.setClickable(true);
			buyButton.setTextureRegion(TextureCache.getRegion("b_buy.png"));
		}
	}

	@Override
	public void setData(Object data) {
		// An argument that is not a CharacterSlot throws ClassCastException here.
		item = (CharacterSlot) data;

		// The icon background texture name is built from the item id.
		icon.setBackground(TextureCache.getRegion("i_b_" + item.getId() + ".png"));

		icon.showNumber(item.getAmount());

		descriptionText.setText(item.getDescription());
		descriptionText.setX(getWidth() * .5f - descriptionText.getWidth() * .5f);
		nameText.setText(item.getName());

		// Cash items show their price with the cash icon, others with the coin icon.
		if (item.isCash()) {
			showCost(-1, item.getPrice());
		} else {
			showCost(item.getPrice(), -1);
		}

		if (item.isMaxed()) {
			buyButton.setClickable(false);
			buyButton.setTextureRegion(TextureCache.getRegion("b_max2.png"));
		} else {
			buyButton.setClickable(true);
			buyButton.setTextureRegion(TextureCache.getRegion("b_buy.png"));
		}

		// The frame is only tappable once at least one unit is owned, matching the amount check in
		// onFrameTapped.
		selectFrame.setClickable(item.getAmount() > 0);
	}

	public void setDescription(String description) {
		descriptionText.setText(description);
		descriptionText.setX(getWidth() / 2f - descriptionText.getWidth() / 2f);
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		// Registers the buy button for touch; the base-class hook it then calls does nothing.
		pScene.registerTouchArea(buyButton);

		super.onSceneAttached(pScene);
	}

	public void setSelected(boolean selected, boolean anim) {
		// Stops a running pop animation so it cannot overwrite the scale set below.
		this.icon.clearEntityModifiers();
		if (selected) {
			equipped = true;
			icon.setTextureRegion(TextureCache.getRegion("select_frame2.png"));
			this.icon.setScaleCenter(icon.getWidth() / 2f, icon.getHeight() / 2f);
			if (anim) {
				// Scale goes from 1 to 1.3 in 0.3 s easing out, then to 1.1 in 0.2 s easing in,
				// ending at the same 1.1 the non-animated path sets.
				this.icon.setScale(1f);

				SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
						new ScaleModifier(0.3f, 1f, 1.3f, EaseQuartOut.getInstance()),
						new ScaleModifier(0.2f, 1.3f, 1.1f, EaseQuartIn.getInstance()));

				this.icon.registerEntityModifier(sequenceEntityModifier);
			} else {
				this.icon.setScale(1.1f);
			}

			selectFrame.setScale(1.1f);

		} else {
			equipped = false;
			icon.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
			this.icon.setScaleCenter(icon.getWidth() / 2f, icon.getHeight() / 2f);
			this.icon.setScale(1f);
			this.selectFrame.setScale(1f);
		}

		// The frame copies the icon's new texture: select_frame2 when selected, select_frame1 when
		// not.
		selectFrame.setTextureRegion(icon.getTextureRegion());

		// setSelected can run before setData, so item may still be null.
		if (item != null) {
			selectFrame.setClickable(item.getAmount() > 0);
		}
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void registerAllTouchAreas(Scene pScene) {
		// Registers the icon as well as the buy button, then calls the base hook directly rather
		// than this class's onSceneAttached, so the buy button is not registered twice.
		pScene.registerTouchArea(icon);
		pScene.registerTouchArea(buyButton);

		super.onSceneAttached(pScene);
	}

	public CharacterSlot getItem() {
		return item;
	}

	// equips the item into this card's slot if it is not equipped yet
	public void equip() {
		CharacterData2 characterData = GameData.getInstance().getCharData();

		// indexOf gives the slot holding this item, or -1; this local hides the field, and the
		// equip below uses this.slot.
		int slot = characterData.indexOf(item.getId());
		if (slot == -1) {
			if (listener != null) {
				// A frame tap passes null here, while a purchase passes this item's id.
				listener.refreshItems(item.getId());
			}

			characterData.equip(item.getId(), this.slot);
			setSelected(true, true);
		}
	}
}
