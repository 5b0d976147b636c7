/*
 * Click listener for a main menu button: it opens the scene with id 27 through SceneManager, and
 * does so only while the menu's active flag is true.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;

class ShowPopup27Listener implements TouchButton.ClickListener {
    final MainMenuScene3 scene;

    ShowPopup27Listener(MainMenuScene3 scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(TouchButton button) {
        if (scene.active) {
            SceneManager.showSceneById(27, true, null);
        }
    }
}
