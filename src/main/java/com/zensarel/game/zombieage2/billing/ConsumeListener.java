/*
 * Reports how consuming a purchase went to the manager's current reporter: on success it logs the
 * pending SKU with the stored amount, otherwise a message saying payment need not be repeated.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
	final PurchaseManager manager;

	ConsumeListener(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// Neither branch reports anything while no purchase query has set a reporter on the
		// manager.
		if (result.isSuccess()) {
			if (manager.callback != null) {
				manager.callback.logEventValue(manager.pendingSku, manager.amount);
			}
		} else if (manager.callback != null) {
			manager.callback.logEvent("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
		}
	}
}
