/*
 * Any tap asks the SelectCharScene's activity to start sign-in through signInOnUiThread; the
 * button argument is unused.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class ReloadClickListener implements TouchButton.ClickListener {

    final SelectCharScene scene;

    ReloadClickListener(SelectCharScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(TouchButton button) {
        scene.activity.signInOnUiThread();
    }
}
