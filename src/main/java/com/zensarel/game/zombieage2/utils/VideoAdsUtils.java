/*
 * Static helpers that choose between two video ad providers, cache whether any video ad is ready,
 * and pick a reward from the stored visit count. isVideoAdAvailable returns the cached flag and,
 * while it is false and the network is up, posts FetchAdTask, whose fetchAd2 recomputes the flag
 * from both providers.
 */
package com.zensarel.game.zombieage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.quest.QuestStats;

public class VideoAdsUtils
{
	private static boolean adsAvailable = false;
	
	public static void showAd(StateListener portal)
	{
		// A coin flip picks which provider is tried first and the other is the fallback; if
		// neither has an ad, nothing is shown.
		if (MathUtils.randomBoolean())
		{
			if(UnityAdsUtils.hasVideoAd())
			{
				UnityAdsUtils.showAd(portal);
			}
			else if (AdColonyUtils.hasAd())
			{
				AdColonyUtils.showAd(portal);
			}
		}
		else
		{
			if (AdColonyUtils.hasAd())
			{
				AdColonyUtils.showAd(portal);
			}
			else if(UnityAdsUtils.hasVideoAd())
			{
				UnityAdsUtils.showAd(portal);
			}
		}
		
		// Cleared even when no ad was shown, so the next availability check starts a fresh fetch.
		adsAvailable = false;
	}
	
	public static boolean isVideoAdAvailable()
	{
		boolean available = false;
		
		if(!GameUtils.isNetworkAvailable(RGame.getContext()))
		{
			Logger.info("VideoAdsUtils::isVideoAdsAvailuable() not online");
		}
		else
		{	
			// If not ready, fetch ads
			if (!adsAvailable)
			{
				RGame.getContext().runOnUiThread(new FetchAdTask());
			}
			
			Logger.info("VideoAdsUtils::isVideoAdsAvailuable() mHasVideoAds = ", adsAvailable);
			// The fetch runs later on the UI thread, so this call still returns the old cached
			// value.
			available = adsAvailable;
		}
		
		return available;
	}
	
	static void fetchAd2()
	{
		boolean hasUnity = UnityAdsUtils.hasVideoAd();
		boolean hasColony = AdColonyUtils.isAdReady();
		adsAvailable = hasUnity || hasColony;
		
		Logger.info(
				"VideoAdsUtils::fetchAd() mHasVideoAds = ", adsAvailable, " -- unity = ", hasUnity,
				" -- adcolony = ", hasColony);
	}
	
	public static void playVideo()
	{
		showAd(new AdClosedCallback());
	}
	
	public static QuestStats pickReward()
	{
		QuestStats ret;
		int numberAdsShown = DataSave.getInstance().getVisitCount();
		
		// Tiers by visit count: 0 gives limit 2 and value 0; 1 to 10 gives 250 plus 0 to 10 steps
		// of 50, so 250 to 750; 11 to 19 gives 250 to 500; 20 or more gives value 0.
		if(numberAdsShown >= 20)
		{
			ret = new QuestStats().setLimit(0).setValue(0);
		}
		else if(numberAdsShown > 0)
		{
			if(numberAdsShown <= 10)
			{
				ret = new QuestStats().setLimit(0).setValue(250 + MathUtils.random(0, 10) * 50);
			}
			else
			{
				ret = new QuestStats().setLimit(0).setValue(250 + MathUtils.random(0, 5) * 50);
			}
		}
		else //the first time
		{
			ret = new QuestStats().setLimit(2).setValue(0);
		}
		
		return ret;
	}
}
