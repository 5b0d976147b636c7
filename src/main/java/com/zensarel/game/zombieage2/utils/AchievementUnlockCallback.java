/*
 * Callback given to the activity when an unlock is requested; when it fires it marks the
 * achievement unlocked and, if saveNow was set, writes the flag to DataSave.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.util.call.Callback;

class AchievementUnlockCallback implements Callback<Void>
{

	private final boolean saveNow;
	private final Achievement a;
	final AchievementManager manager;
	
	AchievementUnlockCallback(AchievementManager achievementmanager, Achievement a, boolean saveNow)
	{
		super();
		manager = achievementmanager;
		this.a = a;
		this.saveNow = saveNow;
	}

	public void onUnlocked(Void result)
	{
		a.unlock();
		if(saveNow)
		{
			DataSave.getInstance().saveAchievementUnlocked(a, true);
		}
	}

	@Override
	public void onCallback(Void result)
	{
		onUnlocked(result);
	}

}
