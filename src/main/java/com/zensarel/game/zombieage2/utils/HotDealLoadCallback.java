/*
 * Purchase listener for one hot-deal product: plain events go to PurchaseHelper, while a valued
 * event is handled as a completed purchase that notifies the manager's listener, logs the value,
 * marks the deal bought and reports the product.
 */
package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;

class HotDealLoadCallback implements PromoReporter {

	final HotDealManager owner;

	private final StoreProduct product;

	HotDealLoadCallback(HotDealManager owner, StoreProduct product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void logEvent(String eventName) {
		PurchaseHelper.getInstance().logEvent(eventName);
	}

	@Override
	public void logEventValue(String eventName, float valueToSum) {
		if (owner.listener != null) {
			owner.listener.onDismiss();
		}
		PurchaseHelper.getInstance().logEventValue(eventName, valueToSum);
		DataSave.getInstance().setHotDealPurchased2(true);
		FlurryUtils.logHotDealBought(product);
	}
}
