/*
 * Posted to the UI thread by handlePurchase; sends the app's package name and the purchase to
 * PurchaseVerifier, whose verdict goes to the manager's PurchaseResultHandler.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.network.PurchaseVerifier;

class PurchaseTask implements Runnable {
	final PurchaseManager manager;

	private final Purchase purchase;

	PurchaseTask(PurchaseManager manager, Purchase purchase) {
		this.manager = manager;
		this.purchase = purchase;
	}

	public void run() {
		PurchaseVerifier.verify(manager.activity.getPackageName(), purchase, manager.resultListener);
	}
}
