/*
 * Achievement met when the shared session stats report 500 or more headshots; the threshold is
 * inclusive.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

class HotAsHellAchievement extends Achievement
{
	final AchievementManager manager;
	
	HotAsHellAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return  manager.stats.getHeadshots() >= 500;
	}

}
