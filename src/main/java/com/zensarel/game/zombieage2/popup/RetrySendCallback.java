package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

/**
 * Callback for a send attempt without a usable code.
 * Records the server time, then counts the attempt as failed.
 */
class RetrySendCallback implements Callback<Long> {
    private final GiftCodeScene scene;

    RetrySendCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Long pTime) {
        if (pTime <= 0) {
            scene.showState(6);
            scene.setSendButtonState(true);
            Logger.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", pTime);
        } else {
            Logger.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", pTime);
            // This stamp is reused by later empty-code sends in onSendClicked, which do not fetch
            // the time again.
            scene.lastFailedTime = pTime;
            scene.onCodeFailed();
        }
    }
}
