/*
 * Boost quest of category 6. addProgress takes a boost type and counts one use when it matches
 * type, or counts every use when type is negative.
 */
package com.zensarel.game.zombieage2.quest;

public class UseBoostQuest extends Quest
{
	protected int type = -1;

	public UseBoostQuest()
	{
		super(6);
	}

	public String getName()
	{
		return String.format("Use boost %d times", getTarget());
	}

	public boolean addProgress(int pProgress2)
	{
		// The argument is compared as a type; each match adds exactly 1.
		if (pProgress2 == type || type < 0)
		{
			return super.addProgress(1);
		}
		else
		{
			return false;
		}
	}
}
