/*
 * Kill quest limited to one zombie type chosen with setType. Its name takes that type's label from
 * KillEvent.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.zombieage2.data.KillEvent;

public class KillTypeQuest extends KillQuest
{

	@Override
	public String getName()
	{
		return String.format("Kill %d %s zombies", getTarget(), KillEvent.ofType(type).getName());
	}

	/**
	 * Call this before any progress is added, or kills of every type are counted.
	 */
	public KillQuest setType(int pType)
	{
		this.type = pType;
		return this;
	}

}
