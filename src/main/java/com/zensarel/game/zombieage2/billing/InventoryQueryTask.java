/*
 * Builds the SKU list from every product in StoreProduct.ALL_PRODUCTS plus REF_PACK and asks the
 * helper for inventory with details, then refreshes product prices from it.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.Inventory;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.zombieage2.data.StoreProduct;

import java.util.ArrayList;

class InventoryQueryTask implements Runnable {
	final PurchaseManager manager;

	private final boolean asyncQuery;

	InventoryQueryTask(PurchaseManager manager, boolean asyncQuery) {
		this.manager = manager;
		this.asyncQuery = asyncQuery;
	}

	@Override
	public void run() {
		Array<StoreProduct> productList = StoreProduct.ALL_PRODUCTS;

		ArrayList<String> skuList = new ArrayList<String>();

		for (int i = 0; i < productList.size; i++) {
			skuList.add(productList.get(i).getPackageName());
		}

		skuList.add(StoreProduct.REF_PACK.getPackageName());

		// The flag picks between InventoryListener finishing later and doing the work inline here;
		// SetupListener passes false, so the first query runs inline on the UI thread.
		if (asyncQuery) {
			try {
				manager.helper.queryInventoryAsync(true, skuList, new InventoryListener(this));
			} catch (Exception e) {
			}
		} else {
			try {
				Inventory inventory = manager.helper.queryInventory(true, skuList);
				manager.inventoryQuerying = false;
				manager.inventoryLoaded = true;

				manager.refreshPrices(inventory);
			} catch (Exception e) {
				manager.inventoryLoaded = false;
				e.printStackTrace();
			}
		}
	}
}
