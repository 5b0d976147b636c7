/*
 * Forwards each send-button click to GiftCodeScene.onSendClicked, which checks the network and
 * starts the send flow.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

/**
 * Listener for send button click.
 */
class SendClickListener implements TouchButton.ClickListener {
    private final GiftCodeScene scene;

    SendClickListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(final TouchButton pTouchButton) {
        scene.onSendClicked();
    }
}
