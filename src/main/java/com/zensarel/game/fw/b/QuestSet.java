package com.zensarel.game.fw.b;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.Prefs;

/**
 * Represents a set of missions.
 */
public class QuestSet<C extends QuestKey, R extends QuestReward> {

	/**
	 * The quests in this set.
	 */
	private Array<AbstractQuest<C, R>> quests;

	/**
	 * The ids of the quests, in the same order as the quests.
	 */
	private Array<Integer> questIds;

	/**
	 * The multiplier for all rewards in this set.
	 */
	private int multiplier;

	/**
	 * The shared reward for all quests in this set.
	 */
	private R reward;

	/**
	 * Creates a new quest set.
	 */
	public QuestSet() {
		if (quests != null) {
			quests.clear();
			questIds.clear();
		} else {
			quests = new Array<AbstractQuest<C, R>>();
			questIds = new Array<Integer>();
		}

		// Rewards use factor 1 until setMultiplier is called.
		multiplier = 1;
	}

	/**
	 * Returns the array holding all the quests in this set.
	 */
	public Array<AbstractQuest<C, R>> getQuests() {
		return quests;
	}

	/**
	 * Looks up by quest id, not position, and swaps both arrays at the same slot to keep them
	 * aligned; returns null when no id matches.
	 */
	protected AbstractQuest<C, R> replaceQuest(int index,
			AbstractQuest<C, R> quest) {
		AbstractQuest<C, R> replaced = null;
		for (int i = 0; i < questIds.size; ++i) {
			if (questIds.get(i) == index) {
				questIds.set(i, quest.getId());
				replaced = quests.get(i);
				quests.set(i, quest);
				break;
			}
		}
		return replaced;
	}

	/**
	 * Sets the multiplier for this set.
	 */
	public void setMultiplier(int value) {
		multiplier = value;
	}

	/**
	 * Sets the shared reward for all quests in this set.
	 */
	public void setReward(R reward) {
		this.reward = reward;
	}

	/**
	 * Adds to both arrays so positions keep matching.
	 */
	protected void addQuest(AbstractQuest<C, R> quest) {
		quests.add(quest);
		questIds.add(quest.getId());
	}

	public void loadProgress(Prefs prefs, String keyPrefix) {
		String saved = null;
		AbstractQuest<C, R> quest = null;
		QuestRecord record = null;
		for (int i = 0; i < quests.size; ++i) {
			quest = quests.get(i);
			// Quests without a saved entry keep their constructed state.
			saved = prefs.getString(quest.withId(keyPrefix), null);
			if (saved != null) {
				// Each record is released right after restore so the pool can reuse it.
				record = RecordPool.acquire();
				record.readFrom(saved);
				quest.restore(record);
				RecordPool.release(record);
			}
		}
	}

	/**
	 * Returns the size of this set.
	 */
	public int size() {
		return quests.size;
	}

	/**
	 * Returns the multiplier for all rewards in this set.
	 */
	public int getMultiplier() {
		return multiplier;
	}

	/**
	 * Returns the shared reward for all quests in this set.
	 */
	public R getReward() {
		return reward;
	}

	/**
	 * Multiplier and reward are kept.
	 */
	public void clear() {
		quests.clear();
		questIds.clear();
	}

	/**
	 * Returns whether all quests in this set are activated.
	 */
	public boolean isAllDone() {
		// An empty set counts as all done.
		for (int i = 0; i < quests.size; i++) {
			if (!quests.get(i).isDone()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Updates all quests in this set that are not done yet.
	 */
	public void updateAll() {
		AbstractQuest<C, R> quest;
		// Size is read once, so quests added during updates are not visited this pass; null slots
		// are skipped.
		final int size = quests.size;
		for (int i = 0; i < size; i++) {
			quest = quests.get(i);
			if (quest != null && !quest.isDone()) {
				quest.update();
			}
		}
	}
}
