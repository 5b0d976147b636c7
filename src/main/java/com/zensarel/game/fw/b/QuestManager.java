package com.zensarel.game.fw.b;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.Prefs;

/**
 * Manages the player's progress on the quest sets and saves it.
 */
public abstract class QuestManager<C extends QuestKey, R extends QuestReward> {

	private static final String SAVE_NAME = "QUEST_SAVED";

	private static final String KEY_CURRENT_SET = "CURRENT_SET";

	private static final String KEY_MULTIPLIER = "MULTIPLIER";

	private static final String KEY_QUEST_PREFIX = "QUEST_";

	/**
	 * The number of sets available in this manager.
	 */
	private int questCount;

	/**
	 * True if all quest sets are completed.
	 */
	private boolean finished;

	/**
	 * The amount of multiplier we have from all finished sets.
	 */
	private int multiplier;

	/**
	 * Identifies which set the player is currently playing.
	 */
	protected int currentSet;

	/**
	 * Contains all active quests.
	 */
	protected QuestSet<C, R> quests;

	/**
	 * The storage for saving the player's mission progress.
	 */
	protected Prefs prefs;

	/**
	 * Key is the prefix plus the id, e.g. "QUEST_3"; clearQuest removes the same key.
	 */
	private void saveQuest(AbstractQuest<C, R> quest) {
		prefs.putString(quest.withId(KEY_QUEST_PREFIX), quest.serialize(),
				false);
	}

	/**
	 * Progress is restored only after startSet has filled the set, because saved entries are
	 * matched to quests by id.
	 */
	private void load() {
		// Defaults make a first run start at set 0 with multiplier 1.
		currentSet = prefs.getInt(KEY_CURRENT_SET, 0);
		multiplier = prefs.getInt(KEY_MULTIPLIER, 1);
		// A saved index at or beyond questCount means every set was finished.
		finished = currentSet >= questCount;
		if (!isFinished()) {
			// load a new set if we have one available
			startSet(currentSet);

			// load the saved progress quest by quest
			quests.loadProgress(prefs, KEY_QUEST_PREFIX);
		}
	}

	/**
	 * Creates a new mission manager.
	 * 
	 * @param context
	 *            Game's Activity context.
	 * @param questCount
	 *            The number of QuestSet
	 */
	public QuestManager(Context context, int questCount) {
		// Must run before load, which reads saved records through the pool.
		RecordPool.init();
		prefs = new Prefs(context, SAVE_NAME);
		this.questCount = questCount;
		this.quests = new QuestSet<C, R>();
		load();
	}

	public int getQuestCount() {
		return questCount;
	}

	/**
	 * Starts a new quest set with the given index. After this call, new set of
	 * quests are active. To access the set, use {@link #getQuests()}
	 */
	protected void startSet(int setIndex) {
		// An index outside 0 to questCount - 1 leaves quests null.
		if (setIndex < 0 || setIndex >= questCount) {
			quests = null;
			return;
		}
		try {
			if (quests == null) {
				quests = new QuestSet<C, R>();
			} else {
				quests.clear();
			}
			// Passes currentSet, not setIndex; both calls in this class pass currentSet. Any
			// exception thrown here leaves quests null and is rethrown.
			onSetChanged(currentSet);
		} catch (Exception e) {
			quests = null;
			throw new RuntimeException(e);
		}
	}

	/**
	 * index is matched against quest ids, not positions; the replaced quest's saved entry is
	 * removed.
	 */
	protected void replaceQuest(int index, AbstractQuest<C, R> quest) {
		AbstractQuest<C, R> obsolete = quests.replaceQuest(index, quest);
		if (obsolete != null) {
			clearQuest(obsolete);
		}
	}

	protected void addQuest(AbstractQuest<C, R> quest) {
		quests.addQuest(quest);
	}

	/**
	 * Returns the amount by which a reward in this manager will be multiplied.
	 */
	public int getMultiplier() {
		return multiplier;
	}

	/**
	 * Called when the quest set for the given index is started, after the
	 * current set has been cleared.
	 */
	protected abstract void onSetChanged(int setIndex);

	protected void clearQuest(AbstractQuest<C, R> obsolete) {
		prefs.remove(obsolete.withId(KEY_QUEST_PREFIX), false);
	}

	/**
	 * Returns the multiplier increased by one.
	 */
	public int getNextMultiplier() {
		return multiplier + 1;
	}

	/**
	 * Activates the given mission.
	 * 
	 * @param quest
	 *            The mission to be activated.
	 * @return True if the mission could be activated.
	 */
	public boolean activate(AbstractQuest<C, R> quest) {
		// Only a quest not yet done is completed and saved; later calls return false.
		boolean activated;

		if (quest.isDone()) {
			activated = false;

		} else {
			quest.complete();
			saveQuest(quest);

			activated = true;
		}

		return activated;
	}

	/**
	 * Returns the quest set for the current set.
	 */
	public QuestSet<C, R> getQuests() {
		return quests;
	}

	/**
	 * Returns which set the player is currently playing.
	 */
	public int getCurrentSet() {
		return currentSet;
	}

	/**
	 * Returns true if all quest sets are completed.
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns true if all quests in the current set has been done (and the
	 * player should advance to the next set).
	 */
	public boolean isCurrentSetDone() {
		// Throws NullPointerException while quests is null, e.g. once the last set has been
		// finished.
		return quests.isAllDone();
	}

	/**
	 * Advances the mission manager to the next set. If all sets are already
	 * finished, this method only drops the current quest set.
	 */
	public void advance() {

		// After the last set, quests is dropped and later calls keep it null.
		if (isFinished()) {
			quests = null;
			return;
		} else {
			currentSet++;
			// The set's multiplier is added before the set is cleared, e.g. 1 plus a set
			// multiplier of 2 gives 3.
			multiplier += quests.getMultiplier();

			// All saved quest entries are erased; only the new set index and multiplier are
			// written back and committed.
			prefs.clear();
			quests.clear();

			prefs.putInt(KEY_MULTIPLIER, multiplier, false);
			prefs.putInt(KEY_CURRENT_SET, currentSet, false);
			prefs.commit();

			if (currentSet >= questCount) {
				finished = true;
			}

			if (!isFinished()) {
				// load a new set if we have one available
				startSet(currentSet);
			}
		}
	}

	/**
	 * Saves the player's progress on all active missions.
	 */
	public void saveProgress() {
		// Nothing is saved once all sets are finished, since no set is active.
		if (isFinished()) {
			return;
		}

		final Array<AbstractQuest<C, R>> quests = this.quests.getQuests();

		AbstractQuest<C, R> quest;
		for (int i = 0; i < quests.size; ++i) {
			quest = quests.get(i);
			saveQuest(quest);
		}
		prefs.commit();
	}

	public void logState() {
		Logger.error("QuestManager:....begin");
		Logger.error("QuestManager: SetIndex", currentSet);
		Logger.error("QuestManager: Multiplier", multiplier);
		final Array<AbstractQuest<C, R>> quests = this.quests.getQuests();
		AbstractQuest<C, R> quest;
		for (int i = 0; i < quests.size; ++i) {
			quest = quests.get(i);
			Logger.error("QuestManager: quest", i, quest.getClass()
					.getSimpleName(), quest.describe());
		}
		Logger.error("QuestManager:....end");
	}

	/**
	 * Erases all stored quest data, the set index and multiplier included.
	 */
	public void beginEdit() {
		prefs.clear();
	}
}
