/*
 * Owns the fixed set of achievements, keyed by the constant ids below, and drives their unlocking.
 * The constructor registers every achievement and then restores each unlocked flag from DataSave,
 * so DataSave must be initialized first. checkAll and checkIds both go through tryUnlock, which
 * asks the activity to unlock an achievement whose condition holds and passes a callback that
 * marks it unlocked when it fires.
 */
package com.zensarel.game.zombieage2.utils;

import android.util.SparseArray;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.zombiemod.R;

public class AchievementManager
{
	/**
	 * Each id is both the SparseArray key and, through setId, the suffix of the achievement's
	 * saved key in DataSave, so renumbering detaches stored progress.
	 */
	public static final int NEWBIE = 0;
	public static final int PIECE_OF_ME = 1;
	public static final int ONE_SHOT_ONE_KILL = 2;
	public static final int MIDCORE = 3;
	public static final int ZOMBIE_HUNTER = 4;
	public static final int HOT_AS_HELL = 5;
	public static final int YOU_WANT_MY_BRAIN = 6;
	public static final int HARD_CORE = 7;
	public static final int BEAT_EM_UP = 8;
	public static final int CANT_TOUCH_THIS = 9;
	
	private SparseArray<Achievement> achievements;
	private GSActivity activity;

	/**
	 * Package-visible so the achievement subclasses can read session counters through their
	 * manager reference.
	 */
	SessionStats stats;

	public AchievementManager(GSActivity activity, SessionStats stats)
	{
		this.activity = activity;
		this.stats = stats;
		this.achievements = new SparseArray<Achievement>();
		
		registerAll();
		
		for(int i = 0, size = achievements.size(); i < size; i++)
		{
			Achievement a = achievements.get(achievements.keyAt(i));
			a.setUnlocked(DataSave.getInstance().isAchievementUnlocked(a));
		}
	}

	private void register(int id, Achievement achievement)
	{
		achievement.setId(id);
		achievements.put(id, achievement);
	}

	private void tryUnlock(Achievement a, boolean save)
	{
		// Achievements already unlocked or already requested are skipped, so each instance is sent
		// to the activity at most once, even if its callback never fires.
		if (a == null || a.isUnlocked() || a.isRequested() || !a.isConditionMet())
		{
			return;
		}
		
		a.markRequested();
		activity.unlockAchievement(a.getTitle(), new AchievementUnlockCallback(this, a, save));
	}

	private void registerAll()
	{
		register(NEWBIE, new NewbieAchievement(this, activity, R.string.achievement_newbie));
		register(PIECE_OF_ME, new PieceOfMeAchievement(this, activity, R.string.achievement_piece_of_me));
		register(ONE_SHOT_ONE_KILL, new OneShotOneKillAchievement(this, activity, R.string.achievement_one_shot_one_kill));
		register(MIDCORE, new MidcoreAchievement(this, activity, R.string.achievement_midcore));
		register(ZOMBIE_HUNTER, new ZombieHunterAchievement(this, activity, R.string.achievement_zombie_hunter));
		register(HOT_AS_HELL, new HotAsHellAchievement(this, activity, R.string.achievement_hot_as_hell));
		register(YOU_WANT_MY_BRAIN, new YouWantMyBrainAchievement(this, activity, R.string.achievement_you_want_my_brain));
		register(HARD_CORE, new HardCoreAchievement(this, activity, R.string.achievement_hard_core));
		register(BEAT_EM_UP, new BeatEmUpAchievement(this, activity, R.string.achievement_beat_em_up));
		register(CANT_TOUCH_THIS, new CantTouchThisAchievement(this, activity, R.string.achievement_cant_touch_this));
	}

	public void checkAll()
	{
		for(int i = 0, size = achievements.size(); i < size; i++)
		{
			// Passing true makes the callback persist the unlock; checkIds passes false, so those
			// unlocks are only marked in memory.
			tryUnlock(achievements.get(achievements.keyAt(i)), true);
		}
	}

	public void checkIds(int... ids)
	{
		if(ids != null)
		{
			for (int id : ids)
			{
				// An unknown id yields null from the SparseArray, which tryUnlock ignores.
				tryUnlock(achievements.get(id), false);
			}
		}
	}

}
