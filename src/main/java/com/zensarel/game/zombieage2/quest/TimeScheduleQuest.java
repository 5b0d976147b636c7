/*
 * Quest that moves to a new step after each fixed time span and keeps its schedule in Prefs. The
 * saved state is the serialized quest, the last generation time, a finished flag, the chain length
 * and a clock offset. refresh() loads that state and then reloads, starts or rolls over the
 * current step. After that, getRemainingTime rolls the step forward once its time has passed. The
 * chain grows only when the previous step was finished and less than two steps went by; in every
 * other case it restarts at step 0. The clock is the system time plus the game's offset, or the
 * saved offset while the game time is unset.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.fw.b.QuestRecord;
import com.zensarel.game.fw.b.RecordPool;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DataSave;

public abstract class TimeScheduleQuest extends Quest
{
	/**
	 * Preference keys for the saved quest string, generation time, finished flag, chain length and
	 * clock offset.
	 */
	private static final String KEY_SAVED_QUEST       = "c.r.g.z.q.t.a";
	private static final String KEY_LAST_GENERATED    = "c.r.g.z.q.t.b";
	private static final String KEY_LAST_FINISHED     = "c.r.g.z.q.t.c";
	private static final String KEY_CONTINUOUS_STEPS  = "c.r.g.z.q.t.d";
	private static final String KEY_SAVED_OFFSET      = "c.r.g.z.q.t.e";

	/**
	 * For example, 720 minutes gives 43,200,000 ms, well inside int range.
	 */
	protected int               stepMillis;
	/**
	 * True only when the latest getRemainingTime call rolled over to a new step.
	 */
	private boolean             justGenerated;
	private long                lastGenerated;
	/**
	 * Set while the game time is unset and the step can't be timed. It holds remaining time at -1
	 * and blocks kills in ScheduledKillQuest.
	 */
	private boolean             timeExpired;
	private Prefs               storage;
	/**
	 * The last game offset seen. It stands in for the current one while the game time is unset.
	 */
	private long                savedOffset;

	public TimeScheduleQuest(int stepInMinutes)
	{
		super(14);
		// A progress of 1 makes the base class save and load progress2, and keeps update() from
		// clearing it.
		setProgress(1);
		storage = DataSave.getInstance().getPrefs();
		stepMillis = stepInMinutes * 60 * 1000;
	}

	private long currentTime()
	{
		return System.currentTimeMillis() + (GameData.getInstance().isTimeUnset() ? savedOffset : GameData.getInstance().getTimeOffset());
	}

	private String serializeQuest()
	{
		// Layout: the done flag first, then the writeProgress fields. The pooled record is
		// released once the string is taken.
		QuestRecord record = RecordPool.acquire();
		record.beginWrite();
		record.writeValue(isDone());
		writeProgress(record);

		String r = record.finishWrite();
		RecordPool.release(record);

		return r;
	}

	private void genNewQuest2(long timePassed, long currentTime, boolean forceNew)
	{
		Logger.e("TimeScheduleQuest::genNewQuest() timePassed=", timePassed, "curTime =", currentTime, "first =", forceNew);

		// The new step is timed from now, and that time is stored before the chain decision is
		// made.
		lastGenerated = currentTime;
		storage.putLong(KEY_LAST_GENERATED, lastGenerated, false);

		int savedContinuousSteps = storage.getInt(KEY_CONTINUOUS_STEPS, 0);
		if (!forceNew)
		{
			while (lastGenerated <= currentTime - stepMillis)
			{
				lastGenerated += stepMillis;
			}

			storage.putLong(KEY_LAST_GENERATED, lastGenerated, false);

			Logger.e("TimeScheduleQuest::genNewQuest() mLastTimeQuestGenerated=", lastGenerated, "timePassed < 2*mQuestTimeStep =", timePassed < 2 * stepMillis);

			// The chain continues only if less than two steps passed and the last step was
			// finished. With 12-hour steps, 20 hours keeps the chain and 30 hours resets it.
			if (timePassed < 2 * stepMillis)
			{
				boolean isLastQuestFinished = storage.getBoolean(KEY_LAST_FINISHED, false);

				Logger.e("TimeScheduleQuest::genNewQuest() isLastQuestFinished=", isLastQuestFinished);

				if (isLastQuestFinished)
				{
					// The new step and its chain length are saved with the finished flag cleared,
					// then committed at once.
					savedContinuousSteps += 1;

					restartProgress();
					createNewQuest2(savedContinuousSteps);
					storage.putString(KEY_SAVED_QUEST, serializeQuest(), false);
					storage.putInt(KEY_CONTINUOUS_STEPS, savedContinuousSteps, false);
					storage.putBoolean(KEY_LAST_FINISHED, false, false);
					storage.forceCommit2();
				}
				else
				{
					resetToFirstQuest2();
				}
			}
			else
			{
				resetToFirstQuest2();
			}
		}
		else
		{
			// A first-ever generation always starts at step 0.
			resetToFirstQuest2();
		}
	}

	private void createNewQuest2(int pContinuousSteps)
	{
		Logger.e("TimeScheduleQuest::createNewQuest() pContinuousSteps=", pContinuousSteps);

		// Progress is cleared before the subclass sets up the step from the chain length.
		restartProgress();
		createQuest(pContinuousSteps);
	}

	public boolean isJustGenerated()
	{
		return justGenerated;
	}

	protected boolean isTimeExpired()
	{
		return timeExpired;
	}

	/**
	 * Sets up the quest for the given number of continuous steps.
	 */
	protected abstract void createQuest(int continuousSteps);

	@Override
	public String getStatusText()
	{
		return isClosed() ? "Done" : super.getStatusText();
	}

	protected long getRemainingTime()
	{
		// Cleared on every call, so the flag reflects only this call.
		justGenerated = false;
		long remainingTime;
		if (timeExpired)
		{
			// time is not valid => total hold for 00:00 s
			remainingTime = -1;
		}
		else
		{
			long currentTime = currentTime();
			long timePassed = currentTime - lastGenerated;

			remainingTime = stepMillis - timePassed;

			// A rollover needs a known game time. The recursive call ends because lastGenerated
			// was just set to now.
			if (timePassed >= stepMillis && !GameData.getInstance().isTimeUnset())
			{
				genNewQuest2(timePassed, currentTime(), false);
				// fetch again, to get new timeLeft of new quest
				remainingTime = getRemainingTime();

				justGenerated = true;
			}
		}

		return remainingTime;
	}

	public String getRemainingText()
	{
		long remainingTime = getRemainingTime();
		// This form shows raw milliseconds; ScheduledKillQuest formats them as a duration.
		return remainingTime < 0 ? "00:00" : String.valueOf(remainingTime);
	}

	public void refresh()
	{
		// The expired state is cleared and then set again below only if time is still unset.
		timeExpired = false;
		lastGenerated = storage.getLong(KEY_LAST_GENERATED, 0);
		boolean timeDirty = GameData.getInstance().isTimeUnset();

		// fetch saved time offset
		savedOffset = storage.getLong(KEY_SAVED_OFFSET, 0);
		// With a known game time, its offset is taken and saved when it changed, so a later run
		// with unset time uses it.
		if (!timeDirty)
		{
			long currentOffset = GameData.getInstance().getTimeOffset();

			if (savedOffset != currentOffset)
			{
				savedOffset = currentOffset;
				storage.putLong(KEY_SAVED_OFFSET, GameData.getInstance().getTimeOffset(), true);
			}
		}

		Logger.e("TimeScheduleQuest::fetchData() timeDirty =", timeDirty, "mLastTimeQuestGenerated=", lastGenerated);

		// With no stored generation time, unset time builds a step-0 quest in memory and marks it
		// expired. Otherwise a fresh chain is generated and saved.
		if (lastGenerated <= 0)
		{
			if (timeDirty)
			{
				timeExpired = true;
				createNewQuest2(0);
			}
			else
			{
				genNewQuest2(currentTime(), currentTime(), true);
			}
		}
		else
		{
			long timePassed = currentTime() - lastGenerated;

			Logger.e("TimeScheduleQuest::fetchData() timePassed =", timePassed, "mQuestTimeStep =", stepMillis, timePassed < stepMillis);

			// Within the step, the saved quest is reloaded. Past the step, an unset time reloads
			// it and freezes it, while a known time rolls over.
			if (timePassed < stepMillis)
			{
				loadCurrentQuest2();
			}
			else
			{
				if (timeDirty)
				{
					loadCurrentQuest2();
					timeExpired = true;
				}
				else
				{
					genNewQuest2(timePassed, currentTime(), false);
				}
			}
		}
	}

	protected void resetToFirstQuest2()
	{
		Logger.e("TimeScheduleQuest::resetToFirstQuest()");

		restartProgress();

		createNewQuest2(0);

		// Step 0 is saved with chain length 0 and the finished flag cleared, then committed.
		storage.putString(KEY_SAVED_QUEST, serializeQuest(), false);
		storage.putInt(KEY_CONTINUOUS_STEPS, 0, false);
		storage.putBoolean(KEY_LAST_FINISHED, false, false);
		storage.forceCommit2();
	}

	public void saveCurrentQuest()
	{
		// The finished flag is set only here and cleared only when a step is generated, so
		// genNewQuest2 can tell whether the ending step was completed.
		if (isDone())
		{
			storage.putBoolean(KEY_LAST_FINISHED, true, false);
		}
		storage.putString(KEY_SAVED_QUEST, serializeQuest(), true);
	}

	protected void loadCurrentQuest2()
	{
		String data = storage.getString(KEY_SAVED_QUEST, null);

		Logger.e("TimeScheduleQuest::loadCurrentQuest() saved =", data);

		if (data != null)
		{
			QuestRecord record = RecordPool.acquire();
			record.readFrom(data);
			restore(record);

			Logger.e("TimeScheduleQuest::loadCurrentQuest() isFinished =", isDone());

			// A failure while reading the progress fields is logged, and the quest keeps the state
			// restore gave it.
			if (isDone())
			{
				try
				{
					readProgress(record);
				}
				catch (Exception e)
				{
					Logger.e("TimeScheduleQuest::loadCurrentQuest() hasError");
					e.printStackTrace();
				}
			}

			RecordPool.release(record);
		}
		else
		{
			// With nothing saved, a step-0 quest is built and saved.
			resetToFirstQuest2();
		}
	}
}
