/*
 * Quest of category 1 whose name states how many missions to complete.
 */
package com.zensarel.game.zombieage2.quest;

public class CompleteMissionsQuest extends Quest
{

	public CompleteMissionsQuest()
	{
		super(1);
	}

	public String getName()
	{
		return String.format("Complete %d missions", getTarget());
	}
}
