/*
 * Achievement met when session coins reach 20000 or more; ZombieHunter checks the same stat at
 * 10000, so meeting this also meets that.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

class YouWantMyBrainAchievement extends Achievement
{
	final AchievementManager manager;
	
	YouWantMyBrainAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return  manager.stats.getCoins() >= 20000;
	}

}
