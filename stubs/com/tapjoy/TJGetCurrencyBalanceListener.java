// Stand-in for the Tapjoy SDK's TJGetCurrencyBalanceListener: the answer to a balance query.
package com.tapjoy;

/**
 * Told the currency balance, or why it could not be read.
 */
public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String pCurrencyName, int pBalance);

	void onGetCurrencyBalanceResponseFailure(String pError);
}
