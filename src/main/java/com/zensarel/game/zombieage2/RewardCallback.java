/*
 * Grants a reward when the engine callback fires and ignores the item string it receives. The
 * reward is 200 coins if the stored visit count is already positive, otherwise 2 cash, and the
 * visit count is then incremented.
 */
package com.zensarel.game.zombieage2;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class RewardCallback implements Callback {
	final MainActivity activity;

	RewardCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object obj) {
		onRewardResult((String) obj);
	}

	public void onRewardResult(String item) {
		if (DataSave.getInstance().getVisitCount() > 0) {
			GameData.getInstance().addCoins(200);
		} else {
			GameData.getInstance().addCash(2);
		}
		DataSave.getInstance().incrementVisitCount();
	}
}
