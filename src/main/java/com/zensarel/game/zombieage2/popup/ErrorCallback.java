/*
 * Handles a failed gift-code check by showing the server-unreachable message (state 6) and
 * re-enabling the send button that was disabled during the request.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

/**
 * Error callback for gift server check failures.
 */
class ErrorCallback implements Callback<Void> {
    private final GiftCodeScene scene;

    ErrorCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Void pResult) {
        scene.showState(6);
        scene.setSendButtonState(true);
    }
}
