// Stand-in for AndEngine's org.andengine.util.modifier.IModifier.
package org.andengine.util.modifier;

/**
 * Something that changes an item over time, step by step, and tells its listeners when it starts
 * and finishes.
 */
public interface IModifier<T> {
	public void reset();

	public boolean isFinished();

	public boolean isAutoUnregisterWhenFinished();

	public void setAutoUnregisterWhenFinished(final boolean pRemoveWhenFinished);

	public IModifier<T> deepCopy();

	public float getDuration();

	/**
	 * Advances the modifier and returns the seconds it used of pSecondsElapsed.
	 */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void addModifierListener(final IModifierListener<T> pModifierListener);

	/**
	 * Told when a modifier starts on an item and when it finishes.
	 */
	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
