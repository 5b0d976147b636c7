/*
 * Shows a popup telling the player they lack coins or cash, and offers a store product to cover
 * the gap. buildLayout creates every sprite and text once; setPrice then fills them for a given
 * shortfall, picks the product through PurchaseHelper.findProduct and places the price tag and
 * question mark after the buy line. The yes button buys that product through PurchaseHelper and
 * closes, while the no button only closes. Closing goes through back, which starts the hide
 * animation with a HideCallback; when that callback is invoked it calls closeScene and so
 * BasePopup's back. Clicks and back are ignored while the no button has entity modifiers attached.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.hud.CurrencyBar;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class NotEnoughScene extends BasePopup
{

	private TouchButton yesButton;
	private UncoloredSprite frame2;
	private Text headerText;
	private Text descriptionText;
	private Text buyText;
	private RegionSprite itemIcon;
	private RegionSprite topIcon;
	private RegionSprite bottomIcon;
	private CurrencyBar priceTag;
	private Text questionText;
	/**
	 * Product chosen by the last setPrice call and bought when yes is pressed; null until setPrice
	 * first assigns it.
	 */
	private StoreProduct item;

	public NotEnoughScene()
	{
		super(30);
	}

	/**
	 * Must run after buildLayout, since it writes into the texts and sprites created there. A
	 * positive coins value selects the coin wording and icons; any other value falls to the cash
	 * branch, so setPrice(0, 40) shows the cash texts. Returns this so calls can be chained.
	 */
	public NotEnoughScene setPrice(int coins, int cash)
	{
		this.item = PurchaseHelper.findProduct(coins, cash);

		if (coins > 0)
		{
			this.headerText.setText("Not enought coins!");

			this.topIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
			this.bottomIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));

			// The run of spaces leaves a gap where topIcon is drawn: the text starts at x 180*SF
			// and the icon sits at 270*SF on nearly the same line.
			this.descriptionText.setText("You need         " + coins + "  to complete\nyour purchase.");
			this.buyText.setText("Buy         " + item.getTotalCoins() + "  for ");

		}
		else
		{
			this.headerText.setText("Not enought cash!");

			this.topIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
			this.bottomIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));

			this.descriptionText.setText("You need          " + cash + "  to complete\nyour purchase.");
			this.buyText.setText("Buy          " + item.getTotalCash() + "  for ");
		}

		priceTag.layoutIn(item);
		// The price tag starts 3*SF past the end of the buy line, on the same Y; with buyText at x
		// 180, width 150 and SF 1, the tag starts at x 333.
		priceTag.setPosition(buyText.getX() + buyText.getWidth() + 3 * RGame.SCALE_FACTOR, buyText.getY());

		// This position uses the tag's name width, so it relies on layoutIn and setPosition above
		// having already run.
		questionText.setPosition(priceTag.getX() + priceTag.getNameWidth(), buyText.getY());

		itemIcon.setTextureRegion(TextureCache.getRegion(item.getImageName()));
		// Centring comes after the region swap so that it uses the new image.
		GameUtils.centerInRect(itemIcon, frame2.getWidth(), frame2.getHeight());

		return this;
	}

	/**
	 * Creates every entity of the popup once. Positions passed to constructors are often replaced
	 * right after; for example, frame is re-centred on the camera, so its 110*SF Y has no effect.
	 */
	@Override
	protected void buildLayout()
	{
		VertexBufferObjectManager vbo = RGame.vbo;
		topFrame = new UncoloredSprite(0, 25 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_oops.png"), vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2 - topFrame.getWidth() / 2);

		attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		attachChild(frame);

		frame2 = new UncoloredSprite(35 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, TextureCache.getRegion("ready_frame2.png"), vbo);
		frame.attachChild(frame2);

		itemIcon = new RegionSprite(TextureCache.getRegion("coin_1.png"), vbo);
		frame2.attachChild(itemIcon);

		// The trailing number on these Text constructors is the character capacity reserved for
		// later setText calls: 20 for the header, 70 for the description and 50 for the buy line.
		headerText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "", 20, vbo);
		headerText.setColor(0.3882352941f, 0.054901960784f, 0.066666666667f);
		frame.attachChild(headerText);

		descriptionText = new Text(180 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 70, vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		frame.attachChild(descriptionText);

		buyText = new Text(180 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 50, vbo);
		buyText.setColor(new Color(Color.BLACK));
		frame.attachChild(buyText);

		// The yes button is right-aligned with the frame and 15*SF below it. The no button is
		// placed afterwards because its X is derived from the yes button's X, 10*SF further left.
		yesButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), vbo));
		yesButton.setPosition(frame.getX() + frame.getWidth() - yesButton.getWidth(), frame.getY() + frame.getHeight() + 15 * RGame.SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener(this);
		registerTouchArea(yesButton);

		bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_no.png"), vbo));
		bottomButton.setPosition(yesButton.getX() - 10 * RGame.SCALE_FACTOR - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 15
				* RGame.SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);

		topIcon = new RegionSprite(270 * RGame.SCALE_FACTOR, 87 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
		frame.attachChild(topIcon);

		bottomIcon = new RegionSprite(220 * RGame.SCALE_FACTOR, 177 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
		frame.attachChild(bottomIcon);

		// Rest positions for the show and hide animations. The yes and no buttons share one Y, so
		// bottomY is also the yes button's target in onAttached.
		this.titleY = topFrame.getY();
		this.frameY = frame.getY();
		this.bottomY = bottomButton.getY();
		
		// Created here but positioned only by setPrice, after it has been filled from the product.
		priceTag = new CurrencyBar();
		frame.attachChild(priceTag);

		questionText = new Text(180 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), " ?", vbo);
		questionText.setColor(new Color(Color.BLACK));
		frame.attachChild(questionText);
	}

	/**
	 * Yes logs the chosen product, buys it only when one was found, and then closes either way.
	 * The purchase is handed the scene that PurchaseHelper reports as current.
	 */
	@Override
	public void onClicked(TouchButton button)
	{
		if (bottomButton.getEntityModifierCount() <= 0)
		{
			if (bottomButton == button)
			{
				back();
			}
			else if (button == yesButton)
			{
				Logger.error("NotEnoughScene::onClick()", item);
				if (item != null)
				{
					PurchaseHelper.purchase(item, PurchaseHelper.getCurrentScene());
				}
				back();
			}
		}
	}

	/**
	 * After the base show logic, the yes button is reset below the screen and, after 0.2 s, slides
	 * up over 0.5 s to bottomY. Clearing modifiers first stops an unfinished slide from running
	 * alongside the new one.
	 */
	@Override
	public void onAttached(Callback<Void> finishCallback)
	{
		super.onAttached(finishCallback);

		yesButton.clearEntityModifiers();
		yesButton.setY(RGame.CAMERA_HEIGHT);
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, yesButton.getY(),
				bottomY, EaseQuartOut.getInstance())));
	}

	/**
	 * Goes straight to BasePopup's back, skipping this class's own back and its guard;
	 * HideCallback reaches the base close through this method.
	 */
	protected void closeScene(boolean reset)
	{
		super.back();
	}

	/**
	 * Mirrors onAttached: after 0.1 s the yes button drops over 0.25 s from wherever it is to the
	 * bottom edge of the camera.
	 */
	@Override
	public void onHidden(Callback<Void> finishCallback)
	{
		super.onHidden(finishCallback);

		yesButton.clearEntityModifiers();
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.25f, yesButton.getY(),
				RGame.CAMERA_HEIGHT,
				EaseQuartIn.getInstance())));
	}

	/**
	 * Starts hiding instead of closing at once; the popup closes only when the HideCallback handed
	 * to onHidden is invoked.
	 */
	@Override
	public void back()
	{
		if (bottomButton.getEntityModifierCount() <= 0)
		{
			this.onHidden(new HideCallback(this));
		}
	}
}
