/*
 * On each invocation, chooses between leaving and reloading the SelectCharScene. When GameData
 * reports the time unset, it logs and goes to the main menu; otherwise it logs and calls refresh2.
 * The Integer value is ignored.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class ReloadOrBackCallback implements Callback<Integer> {

    final SelectCharScene scene;

    ReloadOrBackCallback(SelectCharScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Integer value) {
        if (GameData.getInstance().isTimeUnset()) {
            Logger.info("SelectCharScene::onCallback() - onBack()");
            scene.goToMainMenu();
        } else {
            Logger.info("SelectCharScene::onCallback() - reload()");
            scene.refresh2();
        }
    }
}
