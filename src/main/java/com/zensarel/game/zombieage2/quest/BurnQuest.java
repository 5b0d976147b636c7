/*
 * Quest of category 5 whose name states how many zombies to burn.
 */
package com.zensarel.game.zombieage2.quest;

public class BurnQuest extends Quest
{

	public BurnQuest()
	{
		super(5);
	}

	public String getName()
	{
		return String.format("Burn %d zombies", getTarget());
	}

}
