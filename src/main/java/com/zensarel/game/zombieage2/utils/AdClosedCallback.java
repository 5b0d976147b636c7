/*
 * Ad listener that does nothing on start and, on close, re-polls video ad availability, which can
 * queue a fetch.
 */
package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.fw.resource.Logger;

class AdClosedCallback implements StateListener
{

	@Override
	public void onAdStarted()
	{
	}

	@Override
	public void onAdClosed()
	{
		Logger.info("VideoAdsUtils::playVideo() onAdClosed() -> Call isVideoAdsAvailuable() ");
		VideoAdsUtils.isVideoAdAvailable();
	}

}
