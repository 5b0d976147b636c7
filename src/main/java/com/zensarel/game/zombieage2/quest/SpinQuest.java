package com.zensarel.game.zombieage2.quest;

public class SpinQuest extends Quest
{

	public SpinQuest()
	{
		super(13);
	}

	/**
	 * Each addProgress call adds its argument toward the spin target.
	 */
	public String getName()
	{
		return String.format("Spin %d times", getTarget());
	}

}
