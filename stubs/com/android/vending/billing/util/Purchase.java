// Stand-in for the in-app billing helper's Purchase: a bought product and its token.
package com.android.vending.billing.util;

/**
 * An owned product. Only a test can make the billing stand-in create one.
 */
public class Purchase {
	private final String sku;
	private final String token;

	Purchase(String pSku, String pToken) {
		this.sku = pSku;
		this.token = pToken;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
