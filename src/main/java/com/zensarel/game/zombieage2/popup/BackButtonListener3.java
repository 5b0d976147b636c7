/*
 * Click listener for the main menu's back button: each click calls back() on the MainMenuScene3 it
 * was built with.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class BackButtonListener3 implements TouchButton.ClickListener {
    final MainMenuScene3 scene;

    BackButtonListener3(MainMenuScene3 scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(TouchButton button) {
        scene.back();
    }
}
