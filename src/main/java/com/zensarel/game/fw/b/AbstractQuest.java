package com.zensarel.game.fw.b;

/**
 * A generic implementation of the {@link Quest} interface. A quest's
 * completion condition can be represented by a key (see {@link QuestKey}),
 * and it may carry a reward (see {@link QuestReward}).
 * 
 * @param <C>
 *            the completion condition type.
 * @param <R>
 *            the reward condition type.
 */
public abstract class AbstractQuest<C extends QuestKey, R extends QuestReward>
		implements Quest {

	/**
	 * The initial progress for a quest.
	 */
	public static final int INITIAL_PROGRESS = 0;

	/**
	 * The progress step for a quest.
	 */
	public static final int UNIT_STEP = 1;

	/**
	 * True if the quest is cancelled.
	 */
	protected boolean cancelled;

	/**
	 * True if the quest is complete
	 */
	protected boolean done;

	/**
	 * The current quest progress.
	 */
	protected int progress;

	/**
	 * The quest ID.
	 */
	protected int questId;

	/**
	 * The completion condition.
	 */
	protected C key;

	/**
	 * The reward.
	 */
	protected R reward;

	public AbstractQuest(int id) {
		questId = id;

		// setProgress can be overridden and runs before subclass fields are set, so an override
		// sees them uninitialized.
		setProgress(progress);

		done = false;
		cancelled = false;
	}

	/**
	 * Gets the ID for the quest.
	 */
	public final int getId() {
		return questId;
	}

	public AbstractQuest<C, R> setProgress(int progress) {
		this.progress = progress;

		return this;
	}

	public AbstractQuest<C, R> setKey(C key) {
		this.key = key;

		return this;
	}

	public AbstractQuest<C, R> setReward(R reward) {
		this.reward = reward;

		return this;
	}

	/**
	 * Appends the id to the name, e.g. "QUEST_" and id 7 give "QUEST_7"; a null name gives
	 * "null7".
	 */
	public String withId(String name) {
		final StringBuilder sb = new StringBuilder(String.valueOf(name));

		sb.append(getId());

		return sb.toString();
	}

	/**
	 * Reads values in the order serialize writes them: the done flag first, then progress only
	 * when not done.
	 */
	@Override
	public final void restore(final QuestRecord record) {
		done = record.readBoolean();

		if (!done) {
			// the progress is only stored for quests
			// that are not done yet.
			readProgress(record);
		}
	}

	/**
	 * Must consume exactly the values writeProgress wrote, in the same order.
	 */
	protected abstract void readProgress(QuestRecord record);

	protected abstract void writeProgress(QuestRecord record);

	@Override
	public final String getStatus() {
		return done ? "Done" : getStatusText();
	}

	@Override
	public final String serialize() {
		String data = null;

		// The pooled record is released before returning and must not be kept; RecordPool.init
		// must have run.
		final QuestRecord record = RecordPool.acquire();
		record.beginWrite();
		record.writeValue(isDone());

		if (!isDone()) {
			// only save progress when the quest has NOT
			// been activated yet. no point of saving
			// the progress of an activated quest.
			writeProgress(record);
		}

		data = record.finishWrite();

		RecordPool.release(record);

		return data;
	}

	@Override
	public final boolean isDone() {
		return done;
	}

	/**
	 * Returns whether the quest has been activated or cancelled.
	 */
	public final boolean isClosed() {
		return cancelled || done;
	}

	/**
	 * Gets the quest's reward.
	 */
	public R getReward() {
		return reward;
	}

	/**
	 * Gets the current quest progress.
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * Gets the quest's goal.
	 */
	public C getKey() {
		return key;
	}

	/**
	 * A descriptive text of the quest, containing the quest name and its
	 * current status.
	 */
	public String describe() {
		final StringBuilder sb = new StringBuilder(String.valueOf(getName()));
		sb.append(" (").append(getStatus()).append(")");

		return sb.toString();
	}

	/**
	 * A full descriptive text of the quest, containing the quest title and its
	 * progress.
	 */
	public String describeFull() {
		final StringBuilder sb = new StringBuilder(String.valueOf(getTitle()));
		sb.append(" (").append(getDetailText()).append(" )");

		return sb.toString();
	}

	/**
	 * Cancels the quest.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Marks this quest as done.
	 */
	protected void complete() {
		// Completing clears an earlier cancellation.
		cancelled = false;
		done = true;
	}

	/**
	 * Resets the quest (means not activated and not cancelled).
	 */
	public AbstractQuest<C, R> reset() {
		// Progress, key and reward are left unchanged.
		cancelled = false;
		done = false;

		return this;
	}

	/**
	 * Returns the status text shown while the quest is not done.
	 */
	protected abstract String getStatusText();

	/**
	 * Returns the detail text shown in the full description of the quest.
	 */
	protected abstract String getDetailText();
}
