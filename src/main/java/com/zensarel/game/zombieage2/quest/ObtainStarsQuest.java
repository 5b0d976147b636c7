/*
 * Star quest of category 8 whose progress is replaced, not summed.
 */
package com.zensarel.game.zombieage2.quest;

public class ObtainStarsQuest extends Quest
{

	public ObtainStarsQuest()
	{
		super(8);
	}

	public String getName()
	{
		return String.format("Obtain %d stars", getTarget());
	}

	@Override
	public boolean addProgress(int pProgress2)
	{
		boolean isDone = false;
		if (!isClosed())
		{
			// The argument is the current star total. For example, 7 then 9 gives 9, not 16.
			progress2 = pProgress2;
			if (progress2 >= getTarget())
			{
				isDone = true;
				complete();
			}
		}

		return isDone;
	}
}
