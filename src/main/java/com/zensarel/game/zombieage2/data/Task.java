/*
 * Holds one mission sub-objective: type picks a TASK_DESCRIPTIONS template, and value, plus extra
 * for type 9, fills it in. Completion is one-way through setCompleted, which reports taskIndex to
 * the listener; Mission assigns index 1 or 2 and itself as that listener. forceCompleted sets the
 * flag without any event, which suits restoring saved state.
 */
package com.zensarel.game.zombieage2.data;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.data.gun.Gun;

public class Task
{
	public static final String[] TASK_DESCRIPTIONS = { "Finish with more than %s%% heath",
			"Kill over %s zombies",
			"Use %s",
			"Collect %s coins",
			"Finish in under %s",
			"Kill fewer than %s zombies",
			"Keep the grandpa heath above %s%%",
			"Destroy %s obstacles",
			"Survive longer than %s",
			"Use %s %s",
			"Kill %s zombies by melee weapon",
	};

	/**
	 * Index into TASK_DESCRIPTIONS, so it must lie within 0..10.
	 */
	private int type;

	private boolean completed;

	private int value;

	private HudEventListener listener;

	private int extra;

	private int taskIndex;

	public Task(int type, int value)
	{
		this.type = type;
		this.value = value;
		completed = false;
	}

	public Task(int type, int value, int extra)
	{
		this.type = type;
		this.value = value;
		this.extra = extra;
		completed = false;
	}

	public Task(int type, int value, boolean completed)
	{
		this.type = type;
		this.value = value;
		this.completed = completed;
	}

	public int getType()
	{
		return type;
	}

	public void setListener(HudEventListener listener)
	{
		this.listener = listener;
	}

	public void setCompleted(boolean completed)
	{
		// Once completed, later calls are ignored, so the listener hears of each completion at
		// most once.
		if (!this.completed)
		{
			this.completed = completed;
			if (completed && listener != null)
			{
				listener.onEvent(taskIndex);
			}
		}
	}

	public void setTaskIndex(int i)
	{
		taskIndex = i;
	}

	public int getValue()
	{
		return this.value;
	}

	public void forceCompleted(boolean completed)
	{
		this.completed = completed;
	}

	public int getExtra()
	{
		return extra;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public String getDescription2()
	{
		Logger.info("TaskData::getDescription() - Task.DESCRIPTION[mID] = ", TASK_DESCRIPTIONS[type]);
		String string;

		if (type == 2)
		{
			// For type 2, value is an item id looked up in the character data.
			string = String.format(TASK_DESCRIPTIONS[type], GameData.getInstance().getCharData().getItem(value).getName());
		}
		else if (type == 9)
		{
			String quality;

			if (extra > 1)
			{
				// extra counts levels from 1, so extra 3 shows "with 2 upgrade(s)".
				quality = String.format("with %d upgrade(s)", extra - 1);
				string = String.format(TASK_DESCRIPTIONS[type], Gun.get(value).getName(), quality);
			}
			else
			{
				string = String.format(TASK_DESCRIPTIONS[type], Gun.get(value).getName(), "");
			}

		}
		else if (type == 8 || type == 4)
		{
			// Show time
			int minute = value / 60;
			// value is in seconds: 125 becomes "2:05".
			int seconds = value % 60;

			String timeText = minute + ":" + (seconds > 9 ? "" + seconds : ("0" + seconds));
			string = String.format(TASK_DESCRIPTIONS[type], timeText);
		}
		else
			string = String.format(TASK_DESCRIPTIONS[type], value);

		return string;
	}
}
