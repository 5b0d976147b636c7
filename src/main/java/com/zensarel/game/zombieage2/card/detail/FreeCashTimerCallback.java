/*
 * Timer callback that re-arms its TimerHandler on every tick and asks the owning FreeCashPanel to
 * refresh its countdown.
 */
package com.zensarel.game.zombieage2.card.detail;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class FreeCashTimerCallback implements ITimerCallback {

    final FreeCashPanel panel;

    FreeCashTimerCallback(FreeCashPanel p) {
        panel = p;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        pTimerHandler.reset();
        panel.updateTimer();
    }

}
