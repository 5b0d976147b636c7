package com.zensarel.game.fw.b;

/**
 * Contract for a single quest: identity, display texts, saving and restoring its state, and
 * updating.
 */
public interface Quest {

	/**
	 * The unique identifier for this mission.
	 */
	int getId();

	/**
	 * Restores this mission from the given record.
	 */
	void restore(QuestRecord record);

	/**
	 * Returns the mission's short name.
	 */
	String getName();

	/**
	 * Returns the mission's full name.
	 */
	String getTitle();

	/**
	 * Returns the mission's short status text.
	 */
	String getStatus();

	/**
	 * Returns the text to be saved.
	 */
	String serialize();

	/**
	 * Returns whether the mission was activated/completed.
	 */
	boolean isDone();

	/**
	 * Returns whether the mission is completed or cancelled.
	 */
	boolean isClosed();

	/**
	 * Updates this quest. Called by {@link QuestSet#updateAll()} for quests
	 * that are not done yet.
	 */
	void update();
}
