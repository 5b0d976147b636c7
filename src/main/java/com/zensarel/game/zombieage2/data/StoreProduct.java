/*
 * Defines the store's coin and cash packs as fixed static instances, each with a base price,
 * amounts and bonus percents, and gathers the sellable ones in ALL_PRODUCTS. When a real store
 * price arrives, init converts it, builds the price and currency texts, and runs updateDeal
 * against REF_PACK's price; updateView then pushes those texts into DualLabels. REF_PACK must be
 * initialised first for deals to appear, because updateDeal skips the calculation while its price
 * is still 0. Purchase state lives in four DataSave counters per product, which addPurchase,
 * purchase, isAvailable and claim read and change.
 */
package com.zensarel.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.zombieage2.hud.DualLabel;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.GameStrings;
import com.zensarel.game.zombieage2.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class StoreProduct {
	/*
	 * Product ID
	 */

	public static final int ID_REF_PACK = -1;
	public static final int ID_COIN_PACK_1 = 0;
	public static final int ID_COIN_PACK_2 = 1;
	public static final int ID_COIN_PACK_3 = 2;
	public static final int ID_COIN_PACK_4 = 3;
	public static final int ID_COIN_PACK_5 = 4;
	public static final int ID_CASH_PACK_1 = 6;
	public static final int ID_CASH_PACK_2 = 7;
	public static final int ID_CASH_PACK_3 = 8;
	public static final int ID_CASH_PACK_4 = 9;
	public static final int ID_CASH_PACK_5 = 10;
	public static final int ID_DAILY_COIN = 11;
	public static final int ID_DAILY_CASH = 12;

	/**
	 * Real store price in currency units, derived from priceMicros in init; 0 until then.
	 */
	private double price;
	/**
	 * Price set in code; it is shown before init and, rounded up, serves as the whole-unit cost in
	 * updateDeal.
	 */
	private float basePrice;

	/**
	 * Currency text taken from the localized price by extractNumber and shown as the first part of
	 * the price labels.
	 */
	private String localizedName;
	private String currencySymbol;

	private String packageName;
	private String imageName;

	private String title;

	private int id;

	private boolean showDiscount;
	private int discountPercent, bonusPercent;

	/**
	 * Formatted deal price, or null when no deal applies.
	 */
	private String dealText;

	private int coinAmount, coinBonusPercent;

	private int cashAmount, cashBonusPercent;

	/**
	 * Maximum purchases counted by the slot 1 counter; the -1 from the shorter constructor makes
	 * isLimited false.
	 */
	private int limit;
	/**
	 * Daily cash granted by a quantity product and its number of days; both are set only through
	 * setBonus.
	 */
	private int bonusAmount;
	private int bonusCount;

	private long priceMicros;

	private String priceLabel;

	// Product list
	public static final StoreProduct COIN_PACK_1 = new StoreProduct(ID_COIN_PACK_1, "Coin Pack 1", "com.zensarel.game.zombie.coin1", "coin_1.png",
			1.99f, 20000, 0, 0, 0).setShowDiscount(true);

	public static final StoreProduct COIN_PACK_2 = new StoreProduct(ID_COIN_PACK_2, "Coin Pack 2", "com.zensarel.game.zombie.coin2", "coin_2.png",
			4.99f, 50000, 10, 0, 0).setShowDiscount(true);

	public static final StoreProduct COIN_PACK_3 = new StoreProduct(ID_COIN_PACK_3, "Coin Pack 3", "com.zensarel.game.zombie.coin3", "coin_3.png",
			9.99f, 100000, 20, 0, 0).setShowDiscount(true);

	public static final StoreProduct COIN_PACK_4 = new StoreProduct(ID_COIN_PACK_4, "Coin Pack 4", "com.zensarel.game.zombie.coin4", "coin_4.png",
			19.99f, 200000, 30, 0, 0).setShowDiscount(true);

	public static final StoreProduct COIN_PACK_5 = new StoreProduct(ID_COIN_PACK_5, "Coin Pack 5", "com.zensarel.game.zombie.coin5", "coin_5.png",
			49.99f, 500000, 40, 0, 0).setShowDiscount(true);

	public static final StoreProduct CASH_PACK_1 = new StoreProduct(ID_CASH_PACK_1, "Cash Pack 1", "com.zensarel.game.zombie.cash1", "cash_1.png",
			1.99f, 0, 0, 20, 0).setShowDiscount(true);

	public static final StoreProduct CASH_PACK_2 = new StoreProduct(ID_CASH_PACK_2, "Cash Pack 2", "com.zensarel.game.zombie.cash2", "cash_2.png",
			4.99f, 0, 0, 50, 10).setShowDiscount(true);

	public static final StoreProduct CASH_PACK_3 = new StoreProduct(ID_CASH_PACK_3, "Cash Pack 3", "com.zensarel.game.zombie.cash3", "cash_3.png",
			9.99f, 0, 0, 100, 20).setShowDiscount(true);

	public static final StoreProduct CASH_PACK_4 = new StoreProduct(ID_CASH_PACK_4, "Cash Pack 4", "com.zensarel.game.zombie.cash4", "cash_4.png",
			19.99f, 0, 0, 200, 30).setShowDiscount(true);

	public static final StoreProduct CASH_PACK_5 = new StoreProduct(ID_CASH_PACK_5, "Cash Pack 5", "com.zensarel.game.zombie.cash5", "cash_5.png",
			49.99f, 0, 0, 500, 40).setShowDiscount(true);

	/**
	 * The daily packs pass a limit of 1, so isAvailable allows one purchase until purchase()
	 * resets the counter.
	 */
	public static final StoreProduct DAILY_COIN = new StoreProduct(ID_DAILY_COIN, "Daily Coin", "com.zensarel.game.zombie.coin0", "coin_1.png",
			0.99f, 10000, 40, 0, 0, 1).setShowDiscount(true);

	public static final StoreProduct DAILY_CASH = new StoreProduct(ID_DAILY_CASH, "Daily Cash", "com.zensarel.game.zombie.cash0", "cash_1.png",
			0.99f, 0, 0, 10, 40, 1).setShowDiscount(true);

	/**
	 * Used only as the price reference in updateDeal. It is left out of ALL_PRODUCTS, so
	 * findById(-1) returns null.
	 */
	public static final StoreProduct REF_PACK = new StoreProduct(ID_REF_PACK, "Ref Pack", "com.zensarel.game.zombie.onedolar", "cash_1.png", 0.99f,
			10000, 0, 10, 0);

	public static Array<StoreProduct> ALL_PRODUCTS;
	static {
		ALL_PRODUCTS = new Array<StoreProduct>();

		ALL_PRODUCTS.addAll(//
				new StoreProduct[] { DAILY_COIN, //
						COIN_PACK_1, //
						COIN_PACK_2, //
						COIN_PACK_3, //
						COIN_PACK_4, //
						COIN_PACK_5, //

						DAILY_CASH, //
						CASH_PACK_1, //
						CASH_PACK_2, //
						CASH_PACK_3, //
						CASH_PACK_4, //
						CASH_PACK_5 //
				});
	}

	private void updateDeal() {
		// Deal fields are cleared first, so a product that no longer qualifies shows no stale
		// deal.
		dealText = null;
		discountPercent = 0;
		bonusPercent = 0;

		if (showDiscount) {

			double refPrice = REF_PACK.getPrice();

			if (refPrice > 0) {
				int coinAmout = getTotalCoins();
				int cashAmout = getTotalCash();
				int totalAmount = coinAmout + cashAmout;

				float baseCostPerUnit = MathUtils.ceil(getBasePrice());

				double fakePrice = baseCostPerUnit / (price / refPrice);

				float accumulatedBonus = getCoinBonusPercent() + getCashBonusPercent();
				// These locals shadow the fields and are copied over only when the deal is
				// accepted. Example with REF_PACK at 0.99 and Coin Pack 2 at 4.99: the cost rounds
				// up to 5, and fakePrice is 5 / (4.99 / 0.99) ≈ 0.992. With 55000 total coins, the
				// discount is roundToStep(≈9.1) = 10 and the bonus rounds from -0.8 to 0.
				int discountPercent = roundToStep((float) ((totalAmount * fakePrice / (getCoinAmount() + getCashAmount()) - 1) * 100));
				int bonusPercent = roundToStep((float) ((fakePrice - 1) * 100));
				double costOfThePack = refPrice * baseCostPerUnit; // fake price of the pack due to the price of ref pack

				// A deal is kept only when the discount reaches the combined bonus percent. In the
				// example, 10 reaches 10, giving a deal text of formatPrice(0.99 * 5) = "4.95".
				if (discountPercent >= accumulatedBonus) {
					this.discountPercent = discountPercent;
					this.bonusPercent = bonusPercent;
					dealText = formatPrice(costOfThePack);
				} else {
					this.discountPercent = 0;
					this.bonusPercent = 0;
				}
			}
		}
	}

	/**
	 * Rounds to steps of 10 up to 200 and of 25 above, using the absolute value: 9.1 gives 10, 230
	 * gives 225 and -0.8 gives 0.
	 */
	private int roundToStep(float input) {
		int step;
		if (input <= 200) {
			step = 10;
		} else {
			step = 25;
		}
		return step * MathUtils.round(Math.abs(input) / step);
	}

	private String getPriceText() {
		// Before init there is no price label, so the base price from code shows, for example
		// "1.99".
		return priceLabel != null ? priceLabel : String.valueOf(getBasePrice());
	}

	/**
	 * The product of an id, or null if none has it.
	 */
	public static StoreProduct findById(int id) {
		for (StoreProduct product : ALL_PRODUCTS) {
			if (product.getId() == id) {
				return product;
			}
		}
		return null;
	}

	/**
	 * Multiply by 1000
	 */
	public static int toThousands(int number) {
		return number * 1000;
	}

	/**
	 * Divide by 1000, rounding up
	 */
	public static int toThousandsCeil(int number) {
		// Float division then ceiling: 20000 gives 20 and 1500 gives 2.
		return (int) Math.ceil(number / 1000.0f);
	}

	public static int toTens(int number) {
		// Integer division truncates: 45 gives 4.
		return number / 10;
	}

	private StoreProduct(int id, String title, String packageName, String imageName, float basePrice, int coinAmount, int coinBonusPercent,
			int cashAmount, int cashBonusPercent) {
		this(id, title, packageName, imageName, basePrice, coinAmount, coinBonusPercent, cashAmount, cashBonusPercent, -1);
	}

	private StoreProduct(int id, String title, String packageName, String imageName, float basePrice, int coinAmount, int coinBonusPercent,
			int cashAmount, int cashBonusPercent, int limit) {
		this.id = id;
		this.title = title;
		this.packageName = packageName;
		this.imageName = imageName;
		this.basePrice = basePrice;
		this.coinAmount = coinAmount;
		this.coinBonusPercent = coinBonusPercent;
		this.cashAmount = cashAmount;
		this.cashBonusPercent = cashBonusPercent;
		this.limit = limit;
	}

	protected String getCurrencySymbol() {
		return currencySymbol != null ? currencySymbol : "$";
	}

	public int getPurchasedCount() {
		return DataSave.getInstance().getItemCountSlot0(this);
	}

	public long getPriceMicros() {
		return priceMicros;
	}

	/*
	 * GETTER SETTER
	 */

	public double getPrice() {
		return price;
	}

	public int getDiscountPercent() {
		return discountPercent;
	}

	public int getBonusPercent() {
		return bonusPercent;
	}

	public StoreProduct setBonus(int bonusAmount, int bonusCount) {
		this.bonusAmount = bonusAmount;
		this.bonusCount = bonusCount;
		return this;
	}

	public StoreProduct setShowDiscount(boolean showDiscount) {
		this.showDiscount = showDiscount;
		return this;
	}

	protected String formatPrice(double price) {
		// Locale.US fixes the grouping comma and decimal point regardless of the device locale.
		DecimalFormat currencyFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		// Below 1 the optional decimals drop trailing zeros, so 0.5 gives "0.5"; from 1 on, two
		// decimals are forced, so 4.95 gives "4.95".
		if (price < 1) {
			currencyFormat.applyPattern("###,###,###,###.##");
		} else {
			currencyFormat.applyPattern("###,###,###,###.00");
		}
		String value = currencyFormat.format(price);
		// From 1000 up the decimals are cut: 1234.5 formats as "1,234.50" and is returned as
		// "1,234".
		if (price >= 1000 && value.indexOf('.') > 0) {
			int indexOfDot = value.indexOf('.');
			return value.substring(0, indexOfDot);
		} else {
			return value;
		}
	}
	
	protected String concatText(String priceLabel, String currencySymbol){
		return priceLabel + currencySymbol;
	}

	public void updateView(DualLabel hud, DualLabel hudDisc) {
		hud.setTexts(getLocalizedName(), getPriceText(), getCurrencySymbol());

		if (hudDisc != null) {
			// The discount label is hidden whenever there is no deal text, including when
			// updateDeal rejected the deal.
			if (dealText != null && dealText.length() > 0) {
				hudDisc.setVisible(true);
				hudDisc.setTexts(getLocalizedName(), dealText, getCurrencySymbol());
			} else {
				hudDisc.setVisible(false);
			}
		}

	}

	public void init(String localizedPrice, long priceMicros, String currencySymbol) {
		this.priceMicros = priceMicros;
		// Micros are millionths: 4990000 gives 4.99.
		this.price = this.priceMicros / 1000000d;
		this.priceLabel = formatPrice(price);
		this.localizedName = extractNumber(localizedPrice);
		// The currency code is lowercased and given a trailing space, so "USD" becomes "usd ".
		this.currencySymbol = new StringBuilder(currencySymbol.toLowerCase()).append(" ").toString();

		// updateDeal needs the price just set and, for every product but REF_PACK, an already
		// initialised REF_PACK.
		updateDeal();
	}

	// Collects the non-digit characters before the first digit, or after the last one if the text starts with a digit
	private String extractNumber(String localizedPrice) {
		StringBuilder price = new StringBuilder();
		// All whitespace is stripped first, so "US$ 4.99" is read as "US$4.99" and yields "US$".
		localizedPrice = localizedPrice.replaceAll("\\s", "");
		boolean forward = true;
		boolean found = false;
		for (int i = 0, size = localizedPrice.length(); i < size; i++) {
			char ch = forward ? localizedPrice.charAt(i) : localizedPrice.charAt(size - i - 1);
			String s = String.valueOf(ch);
			if (s.trim().length() > 0) {
				boolean isDigit = false;
				try {
					// Parsing a single character is the digit test; a failure marks it as a symbol
					// character.
					Integer.parseInt(s);
					isDigit = true;
				} catch (Exception e) {
				}
				// At the first digit the scan stops if symbols were already collected or the scan
				// already runs backward. Otherwise the buffer is cleared and i = -1 restarts the
				// loop from the end. "$1.99" gives "$", "1,99€" gives "€", and an all-digit text
				// gives "".
				if (isDigit) {
					if (!forward || found) {
						break;
					}
					price.setLength(0);
					i = -1;
					found = false;
					forward = false;
				} else {
					price.append(s);
					found = true;
				}
			}
		}

		return price.toString();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImageName() {
		return imageName;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public int getCoinAmount() {
		return coinAmount;
	}

	public int getCoinBonusPercent() {
		return coinBonusPercent;
	}

	public int getCashAmount() {
		return cashAmount;
	}

	public int getCashBonusPercent() {
		return cashBonusPercent;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalCoins() {
		// The bonus percent is applied and the result truncated: 50000 coins at 10% give 55000.
		return (int) (getCoinAmount() * (1 + getCoinBonusPercent() / 100.0));
	}

	public int getTotalCash() {
		return (int) (getCashAmount() * (1 + getCashBonusPercent() / 100.0));
	}

	public int getTotalValue() {
		// Adds base cash in tens to base coins in thousands, rounded up, then in tens; bonuses are
		// left out. Coin Pack 1 gives 20000 → 20 → 2, and Cash Pack 2 gives 50 → 5.
		return toTens(getCashAmount()) + toTens(toThousandsCeil(getCoinAmount()));
	}

	public boolean isAvailable() {
		// Limited products stay available while the slot 1 count is below the limit; all others
		// while the slot 2 count is 0 or less.
		if (isLimited()) {
			return DataSave.getInstance().getItemCountSlot1(this) < limit;
		} else {
			return DataSave.getInstance().getItemCountSlot2(this) <= 0;
		}
	}

	public void purchase() {
		DataSave ds = DataSave.getInstance();
		// Resets the limit counter. When the slot 2 count is positive it is set to -1 and
		// bonusAmount becomes pending; otherwise the pending amount is cleared.
		ds.setItemCountSlot1(this, 0);
		if (ds.getItemCountSlot2(this) > 0) {
			ds.setItemCountSlot2(this, -1);
			ds.setItemCountSlot3(this, bonusAmount);
		} else {
			ds.setItemCountSlot3(this, 0);
		}
	}

	public boolean isLimited() {
		return limit > 0;
	}

	public boolean isFreeTrial() {
		return false;
	}

	public String getLimitText() {
		// Shows the slot 1 count against the limit, for example "0/1", inside the chances text.
		String info = TextUtils.format("%d/%d", DataSave.getInstance().getItemCountSlot1(this), limit);
		info = TextUtils.format(GameStrings.CHANCES_FORMAT, info);

		return info;
	}

	public String getRewardText() {
		String info;
		if (hasQuantity()) {
			// Quantity products show the total over all days, for example 100 a day for 7 days
			// gives 700 with the days suffix. Others show total coins, or total cash when there
			// are none.
			info = TextUtils.format("%s %s", TimeUtils.formatThousands(bonusAmount * bonusCount),
					TextUtils.format(GameStrings.IN_DAYS_SUFFIX, bonusCount));
		} else {
			int amount = getTotalCoins() > 0 ? getTotalCoins() : getTotalCash();

			info = TimeUtils.formatThousands(amount);
		}
		info = TextUtils.format(GameStrings.MULTIPLIER_FORMAT, info);

		return info;
	}

	public boolean hasQuantity() {
		return bonusCount > 0;
	}

	public String getQuantityText() {
		if (hasQuantity()) {
			String info;
			if (isAvailable()) {
				info = TextUtils.format(GameStrings.CASH_PER_DAY_FORMAT, TimeUtils.formatThousands(bonusAmount));
			} else {
				info = TextUtils.format(GameStrings.DAYS_LEFT_FORMAT, TimeUtils.formatThousands(DataSave.getInstance().getItemCountSlot2(this)));
			}
			return info;
		} else {
			return "";
		}
	}

	public String getCountText() {
		String txt;

		if (hasQuantity()) {
			// Counts the days used so far: after addPurchase sets slot 2 to bonusCount - 1, a
			// 7-day product shows (1/7).
			int availableDay = bonusCount - DataSave.getInstance().getItemCountSlot2(this);
			txt = TextUtils.format("(%d/%d)", availableDay, bonusCount);
		} else {
			txt = "";
		}
		return txt;
	}

	public int getPendingCount() {
		return DataSave.getInstance().getItemCountSlot3(this);
	}

	public void claim() {
		int amount = getPendingCount();

		// Pending cash moves into GameData only when positive, and the counter is zeroed first.
		if (amount > 0) {
			DataSave.getInstance().setItemCountSlot3(this, 0);
			GameData.getInstance().addCash(amount);
		}
	}

	public boolean isBuyable() {
		// Quantity products are never buyable here, even when available.
		return isAvailable() && !hasQuantity();
	}

	public void addPurchase() {
		DataSave ds = DataSave.getInstance();
		
		// Slot 0 is the lifetime purchase count that getPurchasedCount returns.
		ds.setItemCountSlot0(this, ds.getItemCountSlot0(this) + 1);

		if (isLimited()) {
			ds.setItemCountSlot1(this, ds.getItemCountSlot1(this) + 1);
		}

		// A quantity purchase sets the remaining days to bonusCount - 1 and makes the first day's
		// bonusAmount pending at once.
		if (hasQuantity()) {
			ds.setItemCountSlot2(this, bonusCount - 1);
			ds.setItemCountSlot3(this, bonusAmount);
		}
	}

	protected String getLocalizedName() {
		return localizedName != null ? localizedName : "$";
	}

	public int getId() {
		return id;
	}

}
