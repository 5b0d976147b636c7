/*
 * Click handler for the button that MapScene adds only when GameConfig.DEBUG is set. When the
 * stored time passes the new-day check, it records a paused state for that time and calls
 * purchase() on every non-null entry of StoreProduct.ALL_PRODUCTS.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.utils.DailyPlayCheck;
import com.zensarel.game.zombieage2.utils.DataSave;

class DailyRewardListener implements TouchButton.ClickListener {
    final MapScene owner;

    DailyRewardListener(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked(TouchButton button) {
        long lastPlayedTime = GameData.getInstance().getRemainingTime();
        // A stored value of zero or less skips everything. Otherwise isNewDay compares the value
        // with itself minus 86400000.
        if (lastPlayedTime > 0 && DailyPlayCheck.isNewDay(lastPlayedTime - 86400000L, lastPlayedTime)) {
            DataSave.getInstance().setPausedState(lastPlayedTime, true);

            Array<StoreProduct> pool = StoreProduct.ALL_PRODUCTS;
            StoreProduct product;
            for (int i = 0; i < pool.size; i++) {
                product = pool.get(i);
                if (product != null) {
                    product.purchase();
                }
            }
        }
    }
}
