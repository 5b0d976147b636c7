// Stand-in for the in-app billing helper's Inventory: the owned products and listed prices; here always empty.
package com.android.vending.billing.util;

/**
 * What the store knows of the user: owned products and product prices. There is no store here,
 * so it holds no purchases and no prices.
 */
public class Inventory {
	Inventory() {
	}

	public boolean hasPurchase(String pSku) {
		return false;
	}

	public Purchase getPurchase(String pSku) {
		return null;
	}

	public SkuDetails getSkuDetails(String pSku) {
		return null;
	}
}
