package com.zensarel.game.zombieage2.popup.shop.billing;

import android.widget.Toast;

import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.billing.PurchaseManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.FirstPurchaseDialog;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

/**
 * Buys a product through the store and, once the store says it is paid, gives what it holds: its
 * coins and cash (plus the deal's extra share), its count toward daily limits, and on the first
 * purchase the removal of ads and the bundle of items. A failure is shown to the player.
 */
public class PurchaseHelper implements PromoReporter {

	private static final String NOT_READY = "In app purchase is not available";

	private static final PurchaseHelper instance = new PurchaseHelper();

	public static PromoReporter getInstance() {
		return instance;
	}

	public static PromoReporter getCurrentScene() {
		return instance;
	}

	public static void purchase(StoreProduct product, PromoReporter reporter) {
		purchase(product, reporter, 0f);
	}

	/**
	 * @param extra
	 *            the share of the product's coins and cash given on top, 1 for double
	 */
	public static void purchase(StoreProduct product, PromoReporter reporter, float extra) {
		PurchaseManager manager = PurchaseManager.getInstance();
		if (manager == null) {
			reporter.logEvent(NOT_READY);
			return;
		}
		manager.showPromo(product.getPackageName(), reporter, extra);
	}

	/**
	 * The smallest pack that covers the coins (or, with coins -1, the cash) the player lacks;
	 * the biggest one when none does.
	 */
	public static StoreProduct findProduct(int coinsShort, int cashShort) {
		boolean coins = coinsShort > 0;
		StoreProduct[] packs = coins
				? new StoreProduct[] { StoreProduct.COIN_PACK_1, StoreProduct.COIN_PACK_2, StoreProduct.COIN_PACK_3,
						StoreProduct.COIN_PACK_4, StoreProduct.COIN_PACK_5 }
				: new StoreProduct[] { StoreProduct.CASH_PACK_1, StoreProduct.CASH_PACK_2, StoreProduct.CASH_PACK_3,
						StoreProduct.CASH_PACK_4, StoreProduct.CASH_PACK_5 };
		for (StoreProduct pack : packs) {
			if ((coins ? pack.getTotalCoins() >= coinsShort : pack.getTotalCash() >= cashShort)) {
				return pack;
			}
		}
		return packs[packs.length - 1];
	}

	/** The purchase failed or was not made. */
	@Override
	public void logEvent(final String message) {
		RGame.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(RGame.getContext(), message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** The store says the product of this sku is paid and consumed. */
	@Override
	public void logEventValue(String sku, float extra) {
		StoreProduct product = null;
		for (StoreProduct p : StoreProduct.ALL_PRODUCTS) {
			if (p.getPackageName().equals(sku)) {
				product = p;
			}
		}
		if (product == null) {
			return;
		}
		GameData data = GameData.getInstance();
		data.addCoins((int) (product.getTotalCoins() * (1 + extra)));
		data.addCash((int) (product.getTotalCash() * (1 + extra)));
		product.addPurchase();

		DataSave save = DataSave.getInstance();
		boolean first = save.getIapPaidQuantity() == 0;
		save.addIapPaidQuantity(1);
		if (first) {
			save.setAdsRemoved(true);
			FirstPurchaseDialog.grantBundles();
		}
		FlurryUtils.logPurchaseSuccess(product);
	}
}
