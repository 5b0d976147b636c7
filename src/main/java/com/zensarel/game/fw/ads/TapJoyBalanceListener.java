package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJGetCurrencyBalanceListener;

/**
 * Hands the balance to currencyListener and passes its result to spendCurrency. With no listener,
 * or on failure, the response is only logged.
 */
class TapJoyBalanceListener implements TJGetCurrencyBalanceListener {
	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		Logger.info("TapJoyUtils::checkBalance() onGetCurrencyBalanceResponse()", currencyName, balance);

		if (TapjoyUtils.currencyListener != null) {
			TapjoyUtils.spendCurrency(TapjoyUtils.currencyListener.spendCurrency(balance));
		}
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
		Logger.info("TapJoyUtils::checkBalance() onGetCurrencyBalanceResponseFailure()", error);
	}
};
