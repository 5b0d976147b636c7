/*
 * Quest of category 10 whose name states how many coins to collect.
 */
package com.zensarel.game.zombieage2.quest;

public class CollectCoinsQuest extends Quest
{
	public CollectCoinsQuest()
	{
		super(10);
	}

	public String getName()
	{
		return String.format("Collect %d coins", getTarget());
	}
}
