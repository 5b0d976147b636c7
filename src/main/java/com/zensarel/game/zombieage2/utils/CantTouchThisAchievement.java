/*
 * Achievement met once the AdManager singleton reports a completed count of 147 or more,
 * regardless of the session stats.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.zensarel.game.zombieage2.data.AdManager;

class CantTouchThisAchievement extends Achievement
{
	final AchievementManager manager;


	CantTouchThisAchievement(AchievementManager achievementmanager, Context context, int titleRes)
	{
		super(context, titleRes);
		manager = achievementmanager;
	}

	@Override
	public boolean isConditionMet()
	{
		return AdManager.getInstance().getCompletedCount() >= 147;
	}

}
