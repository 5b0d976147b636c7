/*
 * Time-scheduled kill quest in which each step asks for kills of one zombie type. createQuest
 * turns the number of consecutive steps into a zombie type (steps % 6) and a level (steps / 6). It
 * sets the target from rewardFor and stores stepTime's result in the reward's value. Type, value
 * and target are appended after the base progress when saved and read back in that order. A value
 * of 0 after loading restarts the chain at step 0.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.QuestRecord;
import com.zensarel.game.zombieage2.data.KillEvent;

public class ScheduledKillQuest extends TimeScheduleQuest
{
	/**
	 * Twelve hours in minutes, passed to the base class as the step length.
	 */
	private static final int DEFAULT_STEP_MINUTES = 12 * 60;
	/**
	 * The types cycle through six values, and every full cycle raises the level by one.
	 */
	private static final int ZOMBIE_TYPES = 6;

	private int level;
	private int type;

	public ScheduledKillQuest()
	{
		super(DEFAULT_STEP_MINUTES);
	}

	private int rewardFor(int type, int level)
	{
		int reward = 0;

		// Lower types need more kills. For example, type 2 at level 1 gives 100 + 50 = 150, and
		// any type outside 0 to 5 uses the type 0 formula.
		switch (type)
		{
		case 0:
			reward = 200 + level * 100;
			break;
		case 1:
			reward = 150 + level * 75;
			break;
		case 2:
			reward = 100 + level * 50;
			break;
		case 3:
			reward = 80 + level * 40;
			break;
		case 4:
			reward = 60 + level * 30;
			break;
		case 5:
			reward = 50 + level * 25;
			break;
		default:
			reward = 200 + level * 100;
			break;
		}

		return reward;
	}

	private int stepTime(int type, int level)
	{
		// For example, type 3 at level 0 gives 5000. From type 5 at level 0 onward the result
		// reaches the 7000 cap, since type 0 at level 1 would give 8000.
		int seconds = 2000 + (type + level * ZOMBIE_TYPES) * 1000;
		if (seconds > 7000)
		{
			seconds = 7000;
		}
		return seconds;
	}

	public int getZombieType()
	{
		return type;
	}

	@Override
	public String getName()
	{
		return String.format("Kill %d %s zombies", getTarget(), KillEvent.ofType(type).getName());
	}

	@Override
	public void readProgress(QuestRecord record)
	{
		super.readProgress(record);
		// These read in the same order writeProgress appends them: type, reward value, then
		// target.
		type = record.readInt();
		reward.setValue(record.readInt());
		setTarget(record.readInt());
	}

	public boolean addIfMatch(int amount, int zombieType)
	{
		// A kill counts only while the step's time is valid and the type matches, and then the
		// amount is added through the base addProgress.
		if (isTimeExpired() || zombieType != type)
		{
			return false;
		}
		else
		{
			return addProgress(amount);
		}
	}

	@Override
	public void writeProgress(QuestRecord record)
	{
		super.writeProgress(record);
		record.writeValue(type);
		record.writeValue(reward.getValue());
		record.writeValue(getTarget());
	}

	protected void createQuest(int continuousSteps)
	{
		// calculate type and level by continuousSteps
		type = continuousSteps % ZOMBIE_TYPES;
		// For example, 13 steps give type 1 and level 2. The target becomes 150 + 2 * 75 = 300,
		// and the stored value becomes min(2000 + 13 * 1000, 7000) = 7000.
		level = continuousSteps / ZOMBIE_TYPES;
		setTarget(rewardFor(type, level));
		reward.setValue(stepTime(type, level));
	}

	@Override
	public String getRemainingText()
	{
		long remainingTime = getRemainingTime();
		// The expired state returns -1 and shows as 0s. A remaining time longer than one step is
		// cut to the step length.
		return remainingTime < 0 ? "0s" : (remainingTime > stepMillis ? formatDuration(stepMillis) : formatDuration(remainingTime));
	}

	public static String formatDuration(long millis)
	{
		// Hours wrap at 24. For example, 3,725,000 ms is 1h 2m 5s and prints as " 1h  2m", without
		// the seconds.
		long s = (millis / 1000) % 60;
		long m = (millis / (1000 * 60)) % 60;
		long h = (millis / (1000 * 60 * 60)) % 24;

		if (h > 0)
		{
			return String.format("%2dh %2dm", h, m);
		}
		else if (m > 0)
		{
			return String.format("%2dm %2ds", m, s);
		}
		else
		{
			return String.format("%2ds", s);
		}
	}

	@Override
	protected void loadCurrentQuest2()
	{
		super.loadCurrentQuest2();
		// For non-negative steps stepTime never gives less than 2000, so a zero value here makes
		// the quest start again from step 0.
		if (reward.getValue() == 0)
		{
			resetToFirstQuest2();
		}
	}
}
