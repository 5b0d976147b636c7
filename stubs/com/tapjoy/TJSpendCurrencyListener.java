// Stand-in for the Tapjoy SDK's TJSpendCurrencyListener: the answer to a spend.
package com.tapjoy;

/**
 * Told the balance after a spend, or why the spend failed.
 */
public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String pCurrencyName, int pBalance);

	void onSpendCurrencyResponseFailure(String pError);
}
