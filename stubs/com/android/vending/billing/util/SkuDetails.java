// Stand-in for the in-app billing helper's SkuDetails: a product's store price.
package com.android.vending.billing.util;

/**
 * A product's price as the store lists it, here as the store's catalogue lists it.
 */
public class SkuDetails {
	private final String price;
	private final long priceAmountMicros;
	private final String priceCurrencyCode;

	SkuDetails(String pPrice, long pPriceAmountMicros, String pPriceCurrencyCode) {
		this.price = pPrice;
		this.priceAmountMicros = pPriceAmountMicros;
		this.priceCurrencyCode = pPriceCurrencyCode;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}
}
