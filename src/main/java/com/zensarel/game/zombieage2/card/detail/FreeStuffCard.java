/*
 * Presents one FreeStuffData entry as a card with title, icon, optional coin or cash price,
 * wrapped description and one action button. setData must run first, since onClicked,
 * applySelection and isAvailable read the stored data without a null check. applySelection picks
 * the button image from the entry's passive state and, for types 0 and 1, the liked or reviewed
 * flags in GameData. onClicked acts by type, opening links, setting those flags or granting coins
 * or cash, and moves the entry on through claim or complete; refreshForLink lets outside code
 * claim a matching type 2 entry.
 */
package com.zensarel.game.zombieage2.card.detail;

import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;

import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FreeStuffCard extends SelectorSprite implements TouchButton.ClickListener {

	private FreeStuffData data;

	protected Text nameText = new Text(20 * SCALE_FACTOR, 15
			* SCALE_FACTOR, FontCache.getFont("font36.fnt"),
			"Name", 15, RGame.vbo);

	protected TouchButton actionButton;
	protected RegionSprite icon;
	private UncoloredSprite frame;

	protected Text descriptionText;
	protected RegionSprite currencyIcon;
	protected Text priceText;

	public FreeStuffCard() {
		super(TextureCache.getRegion("select_weapon_boost_frame1.png"));

		nameText.setColor(0.38823529f, 0.05490196f, 0.06666667f);
		attachChild(nameText);

		actionButton = new TouchButton(0, 0, TextureCache.getRegion("b_get_it1.png"), RGame.vbo);
		actionButton.setPosition(getWidth() / 2 - actionButton.getWidth() / 2, 260 * SCALE_FACTOR);
		actionButton.setListener(this);
		attachChild(actionButton);
		
		frame = new UncoloredSprite(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, 60
				* SCALE_FACTOR);
		attachChild(frame);

		icon = new RegionSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		frame.attachChild(icon);

		descriptionText = new Text(0, 162 * SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Description", 40, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		descriptionText.setAutoWrap(AutoWrap.WORDS);
		descriptionText.setAutoWrapWidth(160 * SCALE_FACTOR);
		attachChild(descriptionText);

		currencyIcon = new RegionSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		attachChild(currencyIcon);

		priceText = new Text(0, 0, FontCache.getFont("font28.fnt"), "1000", 10, RGame.vbo);
		priceText.setColor(new Color(Color.BLACK));
		attachChild(priceText);

		// The price row sits just above the action button, with the currency icon raised a further
		// 5 scaled units.
		priceText.setY(actionButton.getY() - priceText.getHeight());
		currencyIcon.setY(actionButton.getY() - currencyIcon.getHeight() - 5
				* SCALE_FACTOR);

		setDescription("Description");
		
		addItem((Highlightable) actionButton);
	}

	/**
	 * Coins win when both are positive; if neither is, the price row is left unchanged, and
	 * callers pass -1 for the unused currency so only one branch runs. Icon and text are centred
	 * as one group with a 6 unit gap: card 200 wide, text 40, icon 30 give a group of 76, so the
	 * icon sits at 100 - 38 = 62 and the text at 98.
	 */
	protected void setPrice(int coins, int cash) {
		float x;

		if (coins > 0) {
			priceText.setText(String.valueOf(coins));

			currencyIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));

			x = getWidth() / 2
					- (priceText.getWidth() + currencyIcon.getWidth() + 6
							* SCALE_FACTOR) / 2;
			currencyIcon.setX(x);
			priceText.setX(x + currencyIcon.getWidth() + 6 * SCALE_FACTOR);
		} else if (cash > 0) {
			priceText.setText(String.valueOf(cash));

			currencyIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));

			x = getWidth() / 2
					- (priceText.getWidth() + currencyIcon.getWidth() + 6
							* SCALE_FACTOR) / 2;
			currencyIcon.setX(x);
			priceText.setX(x + currencyIcon.getWidth() + 6 * SCALE_FACTOR);
		}
	}

	@Override
	public void onClicked(TouchButton button) {
		// Entries with no reward only call claim, except type 1, which takes the full path even
		// with amount 0.
		if (data.amount > 0 || data.type == 1) {
			GameData gData = GameData.getInstance();
			
			// Passive entries just reopen their link, type 2 through a market URL built by
			// AdManager, with no state change.
			if (data.isPassive()) {
				if (data.type == 2) {
					RGame.getContext().gotoLink(AdManager.buildMarketUrl(data.link));
				} else {
					RGame.getContext().gotoLink(data.link);
				}
			} else {
				if (data.type == 0) {
					gData.setLiked();
				} else if (data.type == 1) {
					gData.setReviewed();
				} else if (data.type == 2) {
					RGame.getContext().gotoLink(AdManager.buildMarketUrl(data.link));
					
					data.claim();
					
					if (data.isPassive()) {
						actionButton.setX(getWidth() / 2 - actionButton.getWidth() / 2);
						actionButton.setTextureRegion(TextureCache.getRegion(data.buttonImage));
					}

					return;
				} else {
					if (data.isCoin){
						gData.addCoins(data.amount);
					}
					else {
						gData.addCash(data.amount);
					}
				}
					
				// Shared tail for types 0 and 1 and rewarded entries: the button gets the passive
				// image, the link opens and the entry is completed.
				actionButton.setX(getWidth() / 2 - actionButton.getWidth() / 2);
				actionButton.setTextureRegion(TextureCache.getRegion(data.buttonImage));

				RGame.getContext().gotoLink(data.link);				
				data.complete();
			}
		} else {
			data.claim();
		}
	}

	@Override
	public void setData(Object data) {
		this.data = (FreeStuffData) data;

		nameText.setText(this.data.title);

		icon.setTextureRegion(TextureCache.getRegion(this.data.icon));
		
		// The title string selects the icon scale and the box it is centred in; e.g. "Ninja"
		// widens the box by 30 and heightens it by 10 scaled units, and unlisted titles use a box
		// 10 units shorter than the frame.
		if (this.data.title.equals("Gift Code")) {
			icon.setScale(0.9f);
			GameUtils.centerInRect(icon, frame.getWidthScaled() + 10
					* SCALE_FACTOR, frame.getHeightScaled());
		} else if (this.data.title.equals("Earn Cash")) {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth(), frame.getHeight());
		} else if (this.data.title.equals("Panda Jump")) {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth(), frame.getHeight()
					+ 10 * SCALE_FACTOR);
		} else if (this.data.title.equals("Ninja")) {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth() + 30 * SCALE_FACTOR,
					frame.getHeight() + 10 * SCALE_FACTOR);
		} else if (this.data.title.equals("Pirates")) {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth() + 15 * SCALE_FACTOR,
					frame.getHeight());
		} else if (this.data.title.equals("ZensaRel") || this.data.title.equals("Zombie Age") || this.data.title.equals("Rate Us") || this.data.title.equals("Panda Run")) {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth(), frame.getHeight()
					- 5 * SCALE_FACTOR);
		} else {
			icon.setScale(1f);
			GameUtils.centerInRect(icon, frame.getWidth(), frame.getHeight()
					- 10 * SCALE_FACTOR);
		}

		// With a reward the price row is filled and the icon lifted 5 units; without one the row
		// is hidden.
		if (this.data.amount > 0) {
			if (this.data.isCoin) {
				setPrice(this.data.amount, -1);
			} else {
				setPrice(-1, this.data.amount);
			}
			icon.setY(icon.getY() - 5 * SCALE_FACTOR);
		} else {
			priceText.setVisible(false);
			currencyIcon.setVisible(false);
		}

		setDescription(this.data.description);
	}

	protected void setDescription(String text) {
		descriptionText.setText(text);
		descriptionText.setX(getWidth() / 2 - descriptionText.getWidth() / 2);
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		pScene.registerTouchArea(actionButton);
		
		super.onSceneAttached(pScene);
	}

	/**
	 * Only a type 2 entry whose link matches ignoring case is claimed and given its button image;
	 * null data and other types are ignored.
	 */
	public void refreshForLink(String link){
		if(data != null && data.type == 2 && data.link.equalsIgnoreCase(link)){
			data.claim();
			
			actionButton.setX(getWidth() / 2 - actionButton.getWidth() / 2);
			actionButton.setTextureRegion(TextureCache.getRegion(data.buttonImage));
		}
	}
	
	/**
	 * Unlike onSceneAttached, this also registers the frame as a touch area.
	 */
	public void registerClickableAreas(Scene scene) {
		scene.registerTouchArea(frame);
		scene.registerTouchArea(actionButton);
		
		super.onSceneAttached(scene);
	}	
	
	public FreeStuffData getData() {
		return data;
	}
	
	/**
	 * Types other than 0 and 1 count as unclaimed. Passive entries get buttonImage, active
	 * unclaimed ones altButtonImage, and active ones already liked or reviewed are completed; the
	 * button is then made clickable and recentred after any texture swap.
	 */
	public void applySelection() {
		boolean unclaimed = true;
		if (data.type == 0) {
			unclaimed = !GameData.getInstance().isLiked();
		} else if (data.type == 1) {
			unclaimed = !GameData.getInstance().isReviewed();
		}
		
		if (data.isPassive()) {
			Logger.info("FreeStuffCard::refresh() - mData.PASSIVE_BUTTON = ", data.buttonImage);
			actionButton.setTextureRegion(TextureCache.getRegion(data.buttonImage));
		} else {
			if (unclaimed) {
				actionButton.setTextureRegion(TextureCache.getRegion(data.altButtonImage));
			} else {
				data.complete();
			}
		}
		
		actionButton.setClickable(true);
		actionButton.setX(getWidth() / 2 - actionButton.getWidth() / 2);
	}
	
	public boolean isAvailable() {
		return !data.isPassive();
	}
}
