/*
 * Handles the earn-cash reward card. When the card fires its callback, an ad is shown through
 * TapjoyUtils and the event is then logged through FlurryUtils.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

import org.andengine.util.call.Callback;

class EarnCashCallback implements Callback<FreeStuffData>
{
	final HomeScene home;

	EarnCashCallback(HomeScene home)
	{
		this.home = home;
	}

	@Override
	public void onCallback(final FreeStuffData pCallbackValue)
	{
		onEarnCash(pCallbackValue);
	}

	public void onEarnCash(FreeStuffData data)
	{
		TapjoyUtils.showAd();
		FlurryUtils.logTapJoy();
	}
}
