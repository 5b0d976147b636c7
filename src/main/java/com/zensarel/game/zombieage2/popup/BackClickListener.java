/*
 * Forwards back-button clicks to GiftCodeScene.back(), which leaves the scene only while input is
 * enabled.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

/**
 * Listener for back button click.
 */
class BackClickListener implements TouchButton.ClickListener {
    private final GiftCodeScene scene;

    BackClickListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(final TouchButton pTouchButton) {
        scene.back();
    }
}
