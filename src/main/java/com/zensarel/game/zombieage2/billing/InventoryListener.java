/*
 * Completes the asynchronous inventory query by clearing the querying flag first, then, only on a
 * zero response, marking inventory as loaded and copying prices into the products.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	final InventoryQueryTask parent;

	InventoryListener(InventoryQueryTask parent) {
		this.parent = parent;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		parent.manager.inventoryQuerying = false;

		if (result.getResponse() == 0) {
			parent.manager.inventoryLoaded = true;

			parent.manager.refreshPrices(inv);
		}
	}
}
