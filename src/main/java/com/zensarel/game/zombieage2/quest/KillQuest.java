/*
 * Kill quest of category 2. Here addProgress takes a zombie type, not an amount.
 */
package com.zensarel.game.zombieage2.quest;

public class KillQuest extends Quest
{
	protected int type = -1;

	public KillQuest()
	{
		super(2);
	}

	public String getName()
	{
		return String.format("Kill %d zombies", getTarget());
	}

	public boolean addProgress(int pProgress2)
	{
		// A negative type (the default -1) counts every kill; otherwise only kills of the matching
		// type count.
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
