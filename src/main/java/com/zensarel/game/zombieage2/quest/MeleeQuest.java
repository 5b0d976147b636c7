/*
 * Quest of category 11 about melee kills, with a title shorter than its full name.
 */
package com.zensarel.game.zombieage2.quest;

public class MeleeQuest extends Quest
{

	public MeleeQuest()
	{
		super(11);
	}

	public String getName()
	{
		return String.format("Beat %d zombies with melee weapons", getTarget());
	}

	public String getTitle()
	{
		return String.format("Beat %d zombies with melee", getTarget());
	}
}
