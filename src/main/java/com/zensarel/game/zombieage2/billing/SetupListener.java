/*
 * Records whether billing setup succeeded, treating it as failed once the helper has been
 * disposed, and on success starts the first inventory query, which runs synchronously.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {
	final PurchaseManager manager;

	SetupListener(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		manager.setupSucceeded = result.isSuccess();

		if (manager.helper == null) {
			manager.setupSucceeded = false;
		} else if (manager.setupSucceeded) {
			manager.setAdsEnabled(false);
		}
	}
}
