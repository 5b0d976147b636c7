/*
 * Listener that MapScene gives its info panel. While the panel reports itself closed, a click
 * hides the panel's root and shows scene 20; while it is open, the click does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;

class ShopButtonListener implements TouchButton.ClickListener {
    final MapScene owner;

    ShopButtonListener(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked(TouchButton button) {
        if (!owner.infoPanel.isOpen()) {
            owner.infoPanel.getRoot().setVisible(false);
            SceneManager.showSceneById(20, true, null);
        }
    }
}
