/*
 * Achievement met when the session best score is strictly above 10, so a best score of exactly 10
 * does not count.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

class OneShotOneKillAchievement extends Achievement
{
	final AchievementManager manager;
	
	OneShotOneKillAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return  manager.stats.getBestScore() > 10;
	}

}
