/*
 * Shows a hot deal from the shared HotDealManager on a store card, or a default "Free Cash!"
 * layout when there is none. bindCallback picks the state: with a current deal it registers the
 * card as a listener, starts the manager and runs showItem, otherwise it runs reset2. showItem and
 * reset2 swap which of the two buttons is visible and clickable, set the active flag and report
 * the item or null to the bound callback. While active, onManagedUpdate ticks the manager each
 * frame, and applySelection, isAvailable and onDismiss all return the card to the default layout.
 */
package com.zensarel.game.zombieage2.card.detail;

import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.hud.DualLabel;
import com.zensarel.game.zombieage2.utils.HotDealManager;
import com.zensarel.game.zombieage2.utils.HotDealManager.HotDealListener;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class FreeCashCard extends SelectorSprite implements HotDealListener {
		
	private Text title;
	private Sprite frame;
	private RegionSprite icon;
	private Callback<StoreProduct> callback;
	
	private TouchButton buyButton;

	private TouchButton claimButton;
	private Text timerText;
	private DualLabel priceTag;
	private Sprite badge;
	private Text badgeText;
	private Sprite cashIcon;
	private Text amountText;
	private boolean active;
	
	public FreeCashCard() {
		super(TextureCache.getRegion("weapon_frame1.png"));

		IFont font = FontCache.getFont("font36.fnt");
		title = new Text(20 * SCALE_FACTOR, 15 * SCALE_FACTOR, font, "Free Cash!", new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		title.setColor(0.3882353f, 0.054901961f, 0.066666667f);
		attachChild(title);
		
		frame = new UncoloredSprite(0, 0, TextureCache.getRegion("select_frame3.png"), RGame.vbo);
		frame.setPosition(getWidth()*0.5f - frame.getWidth()*0.5f, 60 * SCALE_FACTOR);
		attachChild(frame);
		
		icon = new RegionSprite(TextureCache.getRegion("free_cash.png"), RGame.vbo);
		attachChild(icon);

		icon.setPosition(getWidth()*0.5f - icon.getWidth()*0.5f, 55*SCALE_FACTOR);
		
		buyButton = new TouchButton(36*SCALE_FACTOR, 260*SCALE_FACTOR, TextureCache.getRegion("b_get_it_now.png"), RGame.vbo);
		attachChild(buyButton);
		
		timerText = EntityFactory.createText("", 20, FontCache.getFont("font22.fnt"), this, 0);
		timerText.setPosition(45*SCALE_FACTOR, 233*SCALE_FACTOR);
		
		// Clicks go to FreeCashClickListener, which claims through HotDealManager rather than
		// through this card.
		claimButton = EntityFactory.createClickableSprite("b_none.png", this, null, new FreeCashClickListener(this));
		claimButton.setY(260*SCALE_FACTOR);
		claimButton.setX((getWidth() - claimButton.getWidth())*0.5f);
		
		IFont font28 = FontCache.getFont("font28.fnt");
		priceTag = DualLabel.create(FontCache.getFont("currency24.fnt"), FontCache.getFont("font22.fnt"), claimButton, 0);
		
		badge = EntityFactory.createSprite("bg_red", this);
		badge.setPosition(getWidth() - badge.getWidth() - 4.5f*SCALE_FACTOR, 4.5f*SCALE_FACTOR);
		badgeText = EntityFactory.createText("", 15, font28, badge, 0);
		badgeText.setRotation(45);
		badgeText.setScaleCenter(badgeText.getWidth()*0.5f, badgeText.getHeight()*0.5f);
		badgeText.setRotationCenter(badgeText.getWidth()*0.5f, badgeText.getHeight()*0.5f);
		
		cashIcon = EntityFactory.createSprite("cash_icon.png", this);
		cashIcon.setPosition(frame.getX(), 15*SCALE_FACTOR);
		
		amountText = EntityFactory.createText("0000", 10, font28, cashIcon, 0);
		amountText.setPosition(cashIcon.getWidth() + 5*SCALE_FACTOR, 4*SCALE_FACTOR);
	}
	
	/**
	 * Switches to the deal layout: claim button and timer shown, title and buy button hidden, then
	 * price, image, badge and cash amount filled from item before active is set and the callback
	 * is told. item must be non-null, since it is dereferenced straight away.
	 */
	private void showItem(StoreProduct item) {
		title.setVisible(false);
		claimButton.setClickable(true);
		claimButton.setVisible(true);
		
		buyButton.setClickable(false);
		buyButton.setVisible(false);
		
		timerText.setVisible(true);
		
		item.updateView(priceTag, null);
		
		// The price tag is centred within the claim button's own width and height, then moved down
		// 3 scaled units.
		priceTag.setX((claimButton.getWidth() - priceTag.getTotalWidth())*0.5f);
		priceTag.setY((claimButton.getHeight() - priceTag.getMaxHeight())*0.5f + 3*SCALE_FACTOR);
		
		icon.setTextureRegion(TextureCache.getRegion(item.getImageName()));
		
		icon.setScaleCenter(0, 0);
		
		// Takes the larger frame/icon ratio so the scaled icon covers the frame on both axes; e.g.
		// frame 100x80 and icon 50x50 give max(2, 1.6) = 2, scaled to 2.05, a 102.5 square that
		// the next lines centre at offsets -1.25 and -11.25.
		float scale = Math.max(frame.getWidth() / icon.getWidth(), frame.getHeight() / icon.getHeight());
		
		icon.setScale(scale + 0.05f);
				
		icon.setPosition(frame.getX() + (frame.getWidth() - icon.getWidthScaled())*0.5f, frame.getY() + (frame.getHeight() - icon.getHeightScaled())*0.5f);
		
		badge.setVisible(true);
		
		int discount = HotDealManager.getInstance().getDiscount();			
		
		// the badge shows the larger of the item's own bonus and its combined coin/cash bonus, plus the deal discount
		int itemDiscount = item.getCoinBonusPercent() + item.getCashBonusPercent();
		itemDiscount = item.getBonusPercent() > itemDiscount ? item.getBonusPercent() : itemDiscount;
		
		// E.g. coin 10 + cash 5 = 15 beats a bonus of 12, and with a deal discount of 20 the badge
		// reads "+35%"; "%%" prints a literal percent sign.
		TextUtils.setFormattedText(badgeText, "+%d%%", itemDiscount + discount);
		// Recentred on the point (64, 40) scaled after every text change, since the width depends
		// on the text.
		badgeText.setPosition(64*SCALE_FACTOR - badgeText.getWidth()*0.5f, 40*SCALE_FACTOR - badgeText.getHeight()*0.5f);
		cashIcon.setVisible(true);
		
		int amount = item.getCashAmount();
		// The deal discount also scales the cash amount in float, truncated by the int cast: 500
		// cash with a discount of 20 shows 500 * 1.2 = 600.
		TextUtils.setTruncatedText(amountText, String.valueOf((int)(amount * (1 + discount / 100f))));
		
		active = true;
		
		if(callback != null) {
			callback.onCallback(item);
		}
	}
	
	/**
	 * Restores the default layout, with the icon back to free_cash.png at scale 1 and active
	 * cleared so deal ticking stops; the callback receives null.
	 */
	private void reset2() { 
		title.setText("Free Cash!");		
		title.setVisible(true);
		
		claimButton.setClickable(false);
		claimButton.setVisible(false);
		
		buyButton.setClickable(true);
		buyButton.setVisible(true);
		
		timerText.setVisible(false);
				
		icon.setTextureRegion(TextureCache.getRegion("free_cash.png"));
		
		icon.setScaleCenter(0, 0);
		
		icon.setScale(1.0f);
		
		icon.setPosition(getWidth()*0.5f - icon.getWidth()*0.5f, 55*SCALE_FACTOR);
		
		badge.setVisible(false);
		
		cashIcon.setVisible(false);		
		
		active = false;
		
		if(callback != null) {
			callback.onCallback(null);
		}
	}
		
	@Override
	public void setData(Object data) {

	}

	/**
	 * The callback is stored first because showItem and reset2 both report to it immediately.
	 */
	public void bindCallback(Callback<StoreProduct> callback) {
		this.callback = callback;

		HotDealManager dealManager = HotDealManager.getInstance();
		
		StoreProduct product = dealManager.getCurrentDeal();
		if(product != null) {
			dealManager.addListener(this);
			dealManager.start();
			
			showItem(product);
		} else {
			reset2();
		}
	}

	public TouchButton isIndexValid() {
		return buyButton;
	}

	@Override
	public void applySelection() {
		reset2();
	}

	@Override
	public void isAvailable() {
		reset2();
	}

	@Override
	public void onDismiss() {
		reset2();
	}

	@Override
	public void setTimeLeft(String timeLeft) {
		TextUtils.setTruncatedText(timerText, "Time Left: " + timeLeft);
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		// Both buttons are registered whatever their visibility; the setClickable calls in
		// showItem and reset2 decide which one reacts.
		pScene.registerTouchArea(buyButton);
		pScene.registerTouchArea(claimButton);
	}

	public TouchButton getPurchaseButton() {
		return buyButton;
	}
	
	public TouchButton getClaimButton() {
		return claimButton;
	}	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The manager only advances while a deal is on show; once reset2 clears active it is no
		// longer updated from here.
		if(active) {
			HotDealManager.getInstance().update(pSecondsElapsed);
		}
	}
}
