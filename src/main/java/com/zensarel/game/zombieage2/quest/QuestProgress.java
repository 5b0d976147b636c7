/*
 * Mutable value and limit pair that Quest uses as its key type. Both setters return this, so calls
 * can be chained.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.QuestKey;

public class QuestProgress implements QuestKey
{
	private int value;
	private int limit;

	public int getLimit()
	{
		return limit;
	}

	public QuestProgress setLimit(int limit)
	{
		this.limit = limit;
		return this;
	}

	public int getValue()
	{
		return value;
	}

	public QuestProgress setValue(int value)
	{
		this.value = value;
		return this;
	}
}
