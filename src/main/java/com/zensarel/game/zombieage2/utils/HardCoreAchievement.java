/*
 * Achievement met once AdManager reports game mode 6 as unlocked; it reads global game state
 * rather than the session stats.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.zensarel.game.zombieage2.data.AdManager;

class HardCoreAchievement extends Achievement
{
	final AchievementManager manager;
	
	HardCoreAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return !AdManager.getInstance().getGameMode(6).isLocked();
	}

}
