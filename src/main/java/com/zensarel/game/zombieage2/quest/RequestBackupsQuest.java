/*
 * Backup-request quest of category 9 whose setProgress ignores the value it is given.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.AbstractQuest;

public class RequestBackupsQuest extends Quest
{

	public RequestBackupsQuest()
	{
		super(9);
	}

	@Override
	public AbstractQuest<QuestProgress, QuestStats> setProgress(int progress)
	{
		// Whatever is passed in, the inherited progress is set to 1.
		return super.setProgress(1);
	}

	public String getName()
	{
		return String.format("Request %d backups", getTarget());
	}

}
