/*
 * Runs on a worker thread for one purchase request. It stores the reporter and SKU on the manager,
 * then checks owned items; an already owned SKU goes to verification instead of a new charge, and
 * otherwise the purchase flow is launched.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.fw.resource.Logger;

class PurchaseQueryTask implements Runnable {
	final PurchaseManager manager;

	private final PromoReporter callback;

	private final String sku;

	PurchaseQueryTask(PurchaseManager manager, PromoReporter callback, String sku) {
		this.manager = manager;
		this.callback = callback;
		this.sku = sku;
	}

	@Override
	public void run() {
		manager.callback = callback;
		manager.pendingSku = sku;

		try {
			Inventory inventory = manager.helper.queryInventory(true, null);

			if (inventory.hasPurchase(manager.pendingSku)) {
				Purchase purchase = inventory.getPurchase(manager.pendingSku);
				manager.handlePurchase(purchase);

				return;
			}
		} catch (IabException e) {
			e.printStackTrace();

			if (manager.callback != null) {
				manager.callback.logEvent("There was a problem when contacting with Google Play service");
			}
		}

		try {
			manager.helper.launchPurchaseFlow(manager.activity, manager.pendingSku, 0, manager.purchaseFinishedListener);
		} catch (IllegalStateException e) {
			Logger.error("IAP::purchase() - error: ", e.getMessage());
		}
	}
}
