/*
 * Achievement met when the shared session stats report 10000 or more coins; the threshold is
 * inclusive.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

class ZombieHunterAchievement extends Achievement
{
	final AchievementManager manager;
	
	ZombieHunterAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return  manager.stats.getCoins() >= 10000;
	}

}
