/*
 * Achievement met when the shared session stats report a distance of 500 or more.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

class BeatEmUpAchievement extends Achievement
{
	final AchievementManager manager;
	
	BeatEmUpAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return  manager.stats.getDistance() >= 500;	
	}

}
