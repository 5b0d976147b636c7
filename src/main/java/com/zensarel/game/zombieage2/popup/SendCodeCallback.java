/*
 * Receives the server time fetched for a send with an entered code. A time of 0 or less shows the
 * server-unreachable message and re-enables sending. Otherwise the time is stored in
 * lastFailedTime, where onCodeFailed reads it if the code is rejected. The code then goes to
 * GiftCodeCheckerTask together with the scene's giftCallback and errorCallback, which report the
 * outcome.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.utils.GiftCodeCheckerTask;

import org.andengine.util.call.Callback;

/**
 * Callback for a send attempt with an entered code.
 * Records the server time, then sends the code for checking.
 */
class SendCodeCallback implements Callback<Long> {
    private final GiftCodeScene scene;
    private final String code;

    SendCodeCallback(GiftCodeScene scene, String code) {
        this.scene = scene;
        this.code = code;
    }

    @Override
    public void onCallback(Long pTime) {
        if (pTime <= 0) {
            scene.showState(6);
            scene.setSendButtonState(true);
            Logger.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", pTime);
        } else {
            Logger.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", pTime);
            scene.lastFailedTime = pTime;
            
            GiftCodeCheckerTask.send(
                code,
                "0",
                GameConfig.channelId,
                scene.giftCallback,
                scene.errorCallback
            );
        }
    }
}
