package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.QuestReward;

/**
 * Value and limit pair; setReward writes coins and cash here, and ScheduledKillQuest keeps its
 * stepTime in value.
 */
public class QuestStats implements QuestReward
{

	private int value;
	private int limit;

	public int getLimit()
	{
		return limit;
	}

	public QuestStats setLimit(int limit)
	{
		this.limit = limit;
		return this;
	}

	public int getValue()
	{
		return value;
	}

	public QuestStats setValue(int value)
	{
		this.value = value;
		return this;
	}
}
