/*
 * Quest of category 4 whose name states how many zombies to blow up.
 */
package com.zensarel.game.zombieage2.quest;

public class BlowUpQuest extends Quest
{

	public BlowUpQuest()
	{
		super(4);
	}

	public String getName()
	{
		return String.format("Blow up %d zombies", getTarget());
	}
}
