/*
 * Click listener whose every tap calls showLeaderboardOnUi on the SelectCharScene it was built
 * with; the tapped button itself is not used.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class BackClickListener3 implements TouchButton.ClickListener {

    final SelectCharScene scene;

    BackClickListener3(SelectCharScene scene2) {
        this.scene = scene2;
    }

    @Override
    public void onClicked(TouchButton button) {
        scene.showLeaderboardOnUi();
    }
}
