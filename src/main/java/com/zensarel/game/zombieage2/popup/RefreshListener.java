/*
 * Any tap calls goToMainMenu on the SelectCharScene it holds; the tapped button is not used.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class RefreshListener implements TouchButton.ClickListener {

    final SelectCharScene scene;

    RefreshListener(SelectCharScene scene1) {
        scene = scene1;
    }

    @Override
    public void onClicked(final TouchButton button) {
        scene.goToMainMenu();
    }
}
