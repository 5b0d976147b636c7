/*
 * Quest of category 12 whose name states how many ice block zombies to break.
 */
package com.zensarel.game.zombieage2.quest;

public class BreakIceBlockQuest extends Quest
{

	public BreakIceBlockQuest()
	{
		super(12);
	}

	public String getName()
	{
		return String.format("Break %d ice block zombies", getTarget());
	}
}
