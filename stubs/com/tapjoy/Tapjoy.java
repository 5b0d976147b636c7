// Stand-in for the Tapjoy SDK's Tapjoy: connects at once and keeps the currency balance in memory.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

/**
 * Static entry point of the offer-wall SDK. A connect succeeds at once. The currency balance
 * starts at 0; offers a user completes on the wall add to it (the start command's "offer N"), and
 * the project's spends take from it; a spend larger than the balance fails.
 */
public class Tapjoy {
	private static final String CURRENCY_NAME = "cash";

	private static boolean connected;
	private static int balance;

	public static void connect(Context pContext, String pSdkKey, Hashtable<String, ?> pFlags, TJConnectListener pListener) {
		connected = true;
		pListener.onConnectSuccess();
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void onActivityStart(Activity pActivity) {
	}

	public static void onActivityStop(Activity pActivity) {
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener pListener) {
		pListener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
	}

	/**
	 * Reports the balance left after the spend.
	 */
	public static void spendCurrency(int pAmount, TJSpendCurrencyListener pListener) {
		if (pAmount > balance) {
			pListener.onSpendCurrencyResponseFailure("Balance too low");
			return;
		}
		balance -= pAmount;
		pListener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
	}
}
