/*
 * UI-thread runnable that refreshes the cached video ad availability in VideoAdsUtils.
 */
package com.zensarel.game.zombieage2.utils;

class FetchAdTask implements Runnable
{

	@Override
	public void run()
	{
		VideoAdsUtils.fetchAd2();
	}

}
