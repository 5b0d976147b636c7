/*
 * Callback handed to the TimedCallbackTask in SignInPopup.setFetchingState. When given a positive
 * Long, it logs an info line and passes the value to GameData.setCurrentMillis; otherwise it does
 * nothing.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class TimeCallback implements Callback<Long>
{
    final SignInPopup scene;

    TimeCallback(SignInPopup signInPopup)
    {
        this.scene = signInPopup;
    }

    @Override
    public void onCallback(Long v)
    {
        if (v > 0)
        {
            Logger.info("NoNetWorkScene::prepareToShow() - get fresh time from server!!!!!");
            GameData.getInstance().setCurrentMillis(v);
        }
    }
}
