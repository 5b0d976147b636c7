/*
 * Achievement met once AdManager reports game mode 1 as unlocked, read from the global singleton
 * rather than session stats.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.zensarel.game.zombieage2.data.AdManager;

class NewbieAchievement extends Achievement
{
	final AchievementManager manager;

	NewbieAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return !AdManager.getInstance().getGameMode(1).isLocked();
	}

}
