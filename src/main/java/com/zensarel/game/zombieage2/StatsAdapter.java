/*
 * Connects the TapjoyUtils currency listener to DataSave. Reading currency consumes the pending
 * reward, spendCurrency passes the amount to DataSave.addCoins and returns its result, and change
 * notices update coins and the reward together.
 */
package com.zensarel.game.zombieage2;

import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.zombieage2.utils.DataSave;

class StatsAdapter implements TapjoyUtils.CurrencyListener {
	final MainActivity activity;

	StatsAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCurrency() {
		return DataSave.getInstance().consumePendingReward();
	}

	@Override
	public int spendCurrency(int amount) {
		return DataSave.getInstance().addCoins(amount);
	}

	@Override
	public void onCurrencyChanged(int diff, int shown) {
		DataSave.getInstance().updateCoinsAndReward(diff, shown);
	}
}
