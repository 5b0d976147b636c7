package com.zensarel.game.fw.b;

/**
 * A quest whose progress is always set to 1.
 * 
 * @param <C>
 *            The completion condition type.
 * @param <R>
 *            The reward type.
 */
public abstract class OneShotQuest<C extends QuestKey, R extends QuestReward>
		extends AbstractQuest<C, R> {

	public OneShotQuest(int id) {
		super(id);
	}

	/**
	 * Ignores the argument, so every call, the constructor's included, stores 1.
	 */
	@Override
	public AbstractQuest<C, R> setProgress(int progress) {
		return super.setProgress(1);
	}
}
