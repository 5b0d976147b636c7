/*
 * Base for the game's quests. Each quest holds a kill or item target and a counter, progress2. The
 * counter completes the quest once it reaches the target, and status and percentage text are built
 * from it. progress2 is written to and read from a QuestRecord only while the inherited progress
 * is non-zero. update() clears it together with the done and cancelled flags when that progress is
 * zero.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.b.QuestRecord;

public abstract class Quest extends AbstractQuest<QuestProgress, QuestStats>
{
	private int target;
	private int level;
	protected int progress2 = 0;

	public Quest(int cat)
	{
		super(cat);
		// The inherited key and reward slots are filled with this package's value-and-limit types.
		key = new QuestProgress();
		reward = new QuestStats();
	}

	/**
	 * The coins and cash the quest pays when claimed.
	 */
	public Quest setReward(int coins, int cash)
	{
		// Coins are kept as the reward's value and cash as its limit.
		getReward().setValue(coins);
		getReward().setLimit(cash);
		return this;
	}

	public Quest setTarget(int target)
	{
		this.target = target;
		return this;
	}

	/**
	 * The player level the quest is meant for.
	 */
	public Quest setLevel(int level)
	{
		this.level = level;
		return this;
	}

	@Override
	public void readProgress(QuestRecord record)
	{
		// The record holds progress2 only when writeProgress wrote it, and both methods use the
		// same non-zero check.
		if (getProgress() != 0)
		{
			progress2 = record.readInt();
		}
	}

	@Override
	public String getTitle()
	{
		return getName();
	}

	@Override
	public void writeProgress(QuestRecord record)
	{
		if (getProgress() != 0)
		{
			record.writeValue(progress2);
		}
	}

	public boolean addProgress(int pProgress2)
	{
		boolean isDone = false;
		if (!isClosed())
		{
			// Nothing is added once the quest is closed. For example, with target 5 and progress2
			// at 4, adding 2 gives 6 and completes the quest.
			progress2 += pProgress2;
			if (progress2 >= getTarget())
			{
				isDone = true;
				complete();
			}
		}
		return isDone;
	}

	@Override
	public void update()
	{
		if (getProgress() == 0)
		{
			cancelled = false;
			done = false;
			progress2 = 0;
		}
	}

	@Override
	public AbstractQuest<QuestProgress, QuestStats> reset()
	{
		// Routing through restartProgress clears progress2 along with the inherited state.
		return restartProgress();
	}

	public Quest restartProgress()
	{
		super.reset();
		progress2 = 0;
		return this;
	}

	@Override
	public String getStatusText()
	{
		// For example, progress2 3 with target 8 gives "3/8".
		return new StringBuilder(progress2 + "").append("/").append(getTarget()).toString();
	}

	@Override
	public String getDetailText()
	{
		// Integer percent: 3 of 8 gives 300 / 8 = 37%. A target of 0 throws ArithmeticException
		// unless the quest is closed.
		return isClosed() ? "100%" : (progress2 * 100) / getTarget() + "%";
	}

	protected int getTarget()
	{
		return target;
	}

}
