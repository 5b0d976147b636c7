package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * A paid purchase goes on to verification and consuming; any other result is reported as failed.
 */
class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	final PurchaseManager manager;

	PurchaseFinishedListener(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isSuccess() && purchase != null) {
			manager.handlePurchase(purchase);
		} else if (manager.callback != null) {
			manager.callback.logEvent("Purchase failed");
		}
	}
}
