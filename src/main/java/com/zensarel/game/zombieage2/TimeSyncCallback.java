/*
 * Applies a time value from an engine callback as the current millisecond time. A value of zero or
 * less is ignored. Otherwise the time goes into GameData. If DailyPlayCheck reports a new day
 * since the saved paused time, that time is stored as the paused state and purchase is called on
 * each non-null entry of StoreProduct.ALL_PRODUCTS. Hot deals are refreshed in both cases.
 */
package com.zensarel.game.zombieage2;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.utils.DailyPlayCheck;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.HotDealManager;

import org.andengine.util.call.Callback;

class TimeSyncCallback implements Callback {
	final MainActivity activity;

	TimeSyncCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object obj) {
		applyServerTime((Long) obj);
	}

	public void applyServerTime(Long time) {
		// Auto-unboxing happens here, so a null Long throws NullPointerException.
		if (time > 0) {
			Logger.info("MainActivity::onCallback() - get fresh time from server!!!!!");
			GameData.getInstance().setCurrentMillis(time);

			if (DailyPlayCheck.isNewDay2(DataSave.getInstance().getPausedTime(), time)) {
				// This is saved before the product loop, so the next new-day check compares
				// against this time.
				DataSave.getInstance().setPausedState(time, true);
				Array<StoreProduct> allProducts = StoreProduct.ALL_PRODUCTS;
				for (int i = 0; i < allProducts.size; i++) {
					StoreProduct sp = allProducts.get(i);
					if (sp != null) {
						sp.purchase();
					}
				}
			}
			HotDealManager.getInstance().refresh();
		}
	}
}
