/*
 * Handles the server time fetched when prepare finds a stored lock. A time of 0 or less shows the
 * server-unreachable message and leaves sending disabled. Otherwise the remaining lock is
 * computed: a positive value shows the locked countdown. An elapsed lock calls onLockExpired when
 * sending is disabled, or only shows the tip when it is enabled.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

/**
 * Callback for lock time check after server response.
 */
class LockTimeCallback implements Callback<Long> {
    private final GiftCodeScene scene;

    LockTimeCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Long pResult) {
        if (pResult <= 0) {
            Logger.error("GiftCodeScene::cons() locked butGetTimeFailed");
            scene.showState(6);
        } else {
            Logger.error("GiftCodeScene::cons() locked getTimeSucessed");
            scene.remainingLockTime = scene.computeRemainingTime(pResult);
            
            if (scene.remainingLockTime > 0) {
                scene.showLockedState();
            } else if (!scene.sendButton.isClickable()) {
                scene.onLockExpired();
            } else {
                scene.showState(0);
            }
        }
    }
}
