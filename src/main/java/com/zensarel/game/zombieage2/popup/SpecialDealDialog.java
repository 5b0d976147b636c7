/*
 * Presents one discounted store product in a sliding popup and decides which product to offer.
 * showRandomOffer filters the store catalogue by availability, a price cap tied to the player's
 * paid purchases and whether this instance already offered it, keeps only the best-valued
 * candidates and hands one to showOffer. showOffer routes a hot deal to BuyDialog when allowed and
 * otherwise fills a SpecialDealDialog through setOffer, which refreshes the title, badge, icon,
 * struck-through price, buy line and currency bar. A one-second timer keeps the countdown of daily
 * unique offers current, and static revision counters allow one offer attempt per bumpRevision
 * call.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.hud.CurrencyBar;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;
import com.zensarel.game.zombieage2.quest.ScheduledKillQuest;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.HotDealManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class SpecialDealDialog extends SlidingPopup {

	/**
	 * Cap on offers one instance shows through showRandomOffer; offerCount rises on every
	 * showOffer call.
	 */
	private static final int MAX_OFFERS = 3;

	private Text nameText;
	private Text discountText;
	private RegionSprite itemIcon;
	private Sprite iconFrame;
	private RegionSprite currencyIcon;
	private Rectangle discountBar;
	private int offerCount;
	/**
	 * When these two are equal showRandomOffer makes no attempt; bumpRevision makes them differ
	 * again. A negative seenRevision marks the first attempt, whose roll always passes.
	 */
	private static int dealRevision;
	private static int seenRevision;
	/**
	 * Products already offered by this instance; showRandomOffer skips them, so a product is not
	 * offered twice.
	 */
	private Array<StoreProduct> shownOffers = new Array<StoreProduct>();

	protected CurrencyBar offerView;
	protected TouchButton buyButton;
	protected Text priceText;
	protected Text buyLabel;
	protected Text timeLeftText;
	protected Text timeLeftLabel;
	StoreProduct offer;
	private boolean unique;

	public SpecialDealDialog() {
		this(48);
	}

	protected SpecialDealDialog(int minimum) {
		super(minimum);

		registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Resetting makes the handler fire again a second later, so the countdown
				// refreshes every second.
				pTimerHandler.reset();
				refreshTimeLeft();
			}
		}));

		// Every construction restarts the shared counters, so the next showRandomOffer call is
		// treated as the first.
		dealRevision = 0;
		seenRevision = -1;
	}

	private void showOffer(StoreProduct product, BaseScene scene) {
		// Recorded before routing, so a product counts as shown even when BuyDialog displays it.
		shownOffers.add(product);
		offerCount++;

		HotDealManager hotManager = HotDealManager.getInstance();
		// A hot deal goes to BuyDialog with the manager's bonus amount when the manager allows it;
		// otherwise it falls through to the regular deal view.
		if (product == hotManager.getOffer()) {
			BuyDialog buyDialog = SceneManager.findSceneByClass(BuyDialog.class);
			if (hotManager.canShow(buyDialog)) {
				buyDialog.showBuyPrompt(hotManager.getOffer(), hotManager.getBonusAmount()).attachTo(scene, true, null);
				return;
			}
		}

		// The SpecialDealDialog found by SceneManager is filled and attached; daily cash and coin
		// products are flagged unique, giving the "Unique offer!" title and the countdown.
		SceneManager.findSceneByClass(SpecialDealDialog.class).setOffer(product, //
				product == StoreProduct.DAILY_CASH || product == StoreProduct.DAILY_COIN).attachTo(scene, true, null);
	}

	public static void bumpRevision() {
		dealRevision++;
	}

	private void refreshTimeLeft() {
		if (offer != null) {
			if (unique) {
				// Only unique offers show a countdown, hidden once the time until the next day
				// reaches zero.
				long timeLeft = GameData.getInstance().getMillisUntilNextDay();
				if (timeLeft > 0) {
					TextUtils.setTruncatedText(timeLeftText, ScheduledKillQuest.formatDuration(timeLeft));

					timeLeftText.setVisible(true);
					timeLeftLabel.setVisible(true);
				} else {
					timeLeftText.setVisible(false);
					timeLeftLabel.setVisible(false);
				}
			} else {
				timeLeftText.setVisible(false);
				timeLeftLabel.setVisible(false);
			}
		}
	}

	@Override
	public SceneController getHost() {
		SceneController host = super.getHost();
		// Puts a hinted cursor on the buy button at the front of the first group and targets it,
		// so controller navigation starts on buy.
		host.getGroup(0).insertCursor(0, ItemCursor.create().addItem(HintIndicator.attach(buyButton)));
		host.setTarget(buyButton);

		return host;
	}

	public SpecialDealDialog setOffer(StoreProduct offer, boolean unique) {
		this.offer = offer;
		this.unique = unique;

		if (this.unique) {
			TextUtils.setFormattedText(nameText, "%s (Unique offer!)", offer.getTitle());
		} else {
			TextUtils.setTruncatedText(nameText, offer.getTitle());
		}

		// The badge shows the larger of the discount and the summed bonuses; a 20% discount with
		// 10% coin and 15% cash bonuses shows +25%.
		int amount = offer.getCoinBonusPercent() + offer.getCashBonusPercent();
		setDiscount(offer.getDiscountPercent() > amount ? offer.getDiscountPercent() : amount);
		ITextureRegion region = TextureCache.getRegion(offer.getImageName());
		// The icon sprite is created once and later reused by swapping its region, then centered
		// since regions can differ in size.
		if (itemIcon != null) {
			itemIcon.setTextureRegion(region);
		} else {
			itemIcon = new RegionSprite(region, RGame.vbo);
			iconFrame.attachChild(itemIcon);
		}
		itemIcon.setX((iconFrame.getWidth() - itemIcon.getWidth()) * 0.5f);
		itemIcon.setY((iconFrame.getHeight() - itemIcon.getHeight()) * 0.5f);

		// Coin icon when the coin amount is greater, cash icon otherwise, ties included.
		if (offer.getCoinAmount() > offer.getCashAmount()) {
			currencyIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
		} else {
			currencyIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
		}

		// The old price shows only when below the total value; with amounts summing to 100 and
		// totals to 150, "100" appears struck through and the label offers 150.
		int totalValue = offer.getTotalCoins() + offer.getTotalCash();
		int price = offer.getCoinAmount() + offer.getCashAmount();
		if (price < totalValue) {
			priceText.setVisible(true);
			TextUtils.setTruncatedText(priceText, String.valueOf(price));
		} else {
			priceText.setVisible(false);
		}

		// The run of spaces leaves room for the currency icon, placed 35 scaled units into the
		// label.
		TextUtils.setFormattedText(buyLabel, "Buy         %d for only ", totalValue);

		// With the bar starting at x -10 (set in createContent), adding 20 makes it overhang the
		// price by 10 on each side; it is centered vertically, then raised 3 units.
		discountBar.setWidth(priceText.getWidth() + 20 * RGame.SCALE_FACTOR);
		discountBar.setY((priceText.getHeight() - discountBar.getHeight()) * 0.5f - 3 * RGame.SCALE_FACTOR);

		offerView.layoutIn(offer);
		offerView.setPosition(buyLabel.getX() + buyLabel.getWidth() + 3 * RGame.SCALE_FACTOR, buyLabel.getY());

		refreshTimeLeft();

		return this;
	}

	public void showRandomOffer(BaseScene scene) {
		// Returns without action after three offers, after an attempt already made for this
		// revision, or when the roll fails.
		if (offerCount >= MAX_OFFERS)
			return;

		float threshold = 34f;
		if (seenRevision == dealRevision)
			return;
		else if (seenRevision < 0) {
			threshold = 100;
		}

		// The revision is consumed before the roll, so a failed roll also waits for the next
		// bumpRevision.
		seenRevision = dealRevision;
		// MathUtils.random(100) returns 0 to 100 inclusive, so a threshold of 100 always passes
		// and 34 passes for 35 of 101 values.
		if (MathUtils.random(100) > threshold) {
			return;
		}

		HotDealManager manager = HotDealManager.getInstance();
		StoreProduct hotOffer = manager.getOffer();

		Array<StoreProduct> products = StoreProduct.ALL_PRODUCTS;
		Array<StoreProduct> potentials = new Array<StoreProduct>();

		int max_price;
		int paid = DataSave.getInstance().getIapPaidQuantity();
		// The price cap grows with paid purchases; 7 paid gives a cap of 5, and the base price
		// must be strictly below it.
		if (paid < 5) {
			max_price = 2;
		} else if (paid < 10) {
			max_price = 5;
		} else if (paid < 25) {
			max_price = 10;
		} else if (paid < 50) {
			max_price = 25;
		} else {
			max_price = 50;
		}

		int bestOffer = 0;
		for (int i = 0; i < products.size; i++) {
			StoreProduct product = products.get(i);
			if (product.isAvailable() && product.getBasePrice() < max_price && !shownOffers.contains(product, true)) {

				int offerValue = product.getCashBonusPercent() + product.getCoinBonusPercent();

				boolean ignore = false;

				// A product's value is its discount when that exceeds the summed bonuses; other
				// products are dropped unless they are the hot offer, which is kept here and
				// valued at the manager's bonus plus its own bonus percent.
				if (product.getDiscountPercent() > offerValue) {
					offerValue = product.getDiscountPercent();
					ignore = false;
				} else {
					ignore = true;
				}

				if (product != hotOffer) {
					if (ignore) {
						continue;
					}
				} else {
					offerValue = manager.getBonusAmount() + product.getBonusPercent();
				}

				if (bestOffer < offerValue) {
					bestOffer = offerValue;
				}

				potentials.add(product);
			}
		}

		if (potentials.size > 0) {
			if (potentials.size == 1) {
				showOffer(potentials.get(0), scene);
			} else {
				int offerValue = 0;
				// Walks backward so removeIndex does not shift unvisited entries; values are
				// recomputed as in the first pass and those below the best are removed, so values
				// 30, 50, 50 leave the two 50s.
				for (int i = potentials.size - 1; i >= 0; i--) {
					StoreProduct product = potentials.get(i);
					offerValue = product.getCashBonusPercent() + product.getCoinBonusPercent();

					if (product.getDiscountPercent() > offerValue) {
						offerValue = product.getDiscountPercent();
					}

					if (product == hotOffer) {
						int hotManagerBonus = manager.getBonusAmount();
						offerValue = product.getBonusPercent() + hotManagerBonus;
					}

					if (offerValue < bestOffer) {
						potentials.removeIndex(i);
					}
				}

				if (potentials.size > 0) {
					if (potentials.size == 1) {
						showOffer(potentials.get(0), scene);
					} else {
						// random(size - 1) is inclusive, so every remaining index can be chosen.
						int random = MathUtils.random(potentials.size - 1);
						showOffer(potentials.get(random), scene);
					}
				}
			}
		}
	}

	@Override
	protected void createContent() {
		createSprites("h_specialdeal.png", "weapon_frame3.png");

		Sprite discountSprite = EntityFactory.createSprite("bg_red.png", panelSprite);
		discountSprite.setPosition(panelSprite.getWidth() - discountSprite.getWidth() - 4.5f * RGame.SCALE_FACTOR, 4.5f * RGame.SCALE_FACTOR);

		// "More" closes this dialog through the previous scene's clearChildScene when there is
		// one, otherwise through back, then opens the shop.
		this.addButton("b_more.png", new TouchButton.ClickListener() {

			@Override
			public void onClicked(TouchButton pTarget) {
				Scene previous = getPreviousScene();
				if (previous != null) {
					previous.clearChildScene();
				} else {
					back();
				}

				ShopScreen shop = SceneManager.findSceneByClass(ShopScreen.class);
				shop.setLayer(17);
				SceneManager.showScene(shop, true, null);
			}
		});

		this.addButton("b_cancel.png", new TouchButton.ClickListener() {

			@Override
			public void onClicked(TouchButton pTarget) {
				back();
			}
		});

		nameText = EntityFactory.createText("", 50, FontCache.getFont("font36.fnt"), panelSprite, 0);
		nameText.setPosition(33 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR);
		nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);

		buyButton = EntityFactory.createClickableSprite("b_buy.png", panelSprite, this, new TouchButton.ClickListener() {

			@Override
			public void onClicked(TouchButton pTarget) {
				// Starts the purchase for the current offer and closes the dialog without waiting
				// for its result.
				PurchaseHelper.purchase(offer, PurchaseHelper.getInstance());
				back();
			}
		});
		buyButton.setY(217 * RGame.SCALE_FACTOR);
		buyButton.setX((panelSprite.getWidth() - buyButton.getWidth()) * 0.5f);

		IFont font = FontCache.getFont("font28.fnt");

		discountText = EntityFactory.createText("", 10, font, discountSprite, 0);

		iconFrame = EntityFactory.createSprite("ready_frame2.png", panelSprite, 20 * RGame.SCALE_FACTOR, 74 * RGame.SCALE_FACTOR);

		priceText = EntityFactory.createText("", 10, font, panelSprite, 0);
		buyLabel = EntityFactory.createText("", 50, font, panelSprite, 0);

		timeLeftText = EntityFactory.createText("24h 60m 60s", 12, font, panelSprite, 0);
		timeLeftLabel = EntityFactory.createText("Time left:", 10, font, panelSprite, 0);

		discountBar = new Rectangle(0, 0, 50, 5, RGame.vbo);
		discountBar.setColor(1, 0, 0);
		discountBar.setAlpha(0.7f);
		// As a child of the price text, the red bar moves with it and crosses the price out.
		priceText.attachChild(discountBar);

		priceText.setAlpha(0.7f);

		offerView = new CurrencyBar();
		panelSprite.attachChild(offerView);

		currencyIcon = EntityFactory.createBasicSprite("cash_icon.png", buyLabel);
		currencyIcon.setX(35 * RGame.SCALE_FACTOR);

		buyLabel.setPosition(150 * RGame.SCALE_FACTOR, 125 * RGame.SCALE_FACTOR);
		// The old price sits directly above the buy label, and the time value follows its label
		// with a scaled gap of 10.
		priceText.setPosition(222 * RGame.SCALE_FACTOR, buyLabel.getY() - priceText.getHeight());
		timeLeftLabel.setPosition(258 * RGame.SCALE_FACTOR, 163 * RGame.SCALE_FACTOR);
		timeLeftText.setPosition(timeLeftLabel.getX() + timeLeftLabel.getWidth() + (10 * RGame.SCALE_FACTOR), timeLeftLabel.getY());
		discountBar.setX(-10 * RGame.SCALE_FACTOR);
	}

	/**
	 * A discount of 25 becomes "+25%"; the text is centered on a point of the badge and rotated 45
	 * degrees about its own center.
	 */
	protected void setDiscount(int discount) {
		TextUtils.setFormattedText(discountText, "+%d%%", discount);
		discountText.setPosition(64 * RGame.SCALE_FACTOR - discountText.getWidth() * 0.5f, //
				40 * RGame.SCALE_FACTOR - discountText.getHeight() * 0.5f);
		discountText.setRotation(45);
		discountText.setScaleCenter(discountText.getWidth() * 0.5f, discountText.getHeight() * 0.5f);
		discountText.setRotationCenter(discountText.getWidth() * 0.5f, discountText.getHeight() * 0.5f);
	}

	@Override
	public void clearChildScene() {
		super.clearChildScene();
		// After the child is cleared, the base prepare runs again with showChild true and no
		// callback.
		super.prepare(true, null);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// While a child scene exists only the child is drawn, so this dialog's own entities are
		// not; otherwise drawing is normal.
		Scene child = getChildScene();
		if (child != null) {
			child.onDraw(pGLState, pCamera);
		} else {
			super.onManagedDraw(pGLState, pCamera);
		}
	}

}
