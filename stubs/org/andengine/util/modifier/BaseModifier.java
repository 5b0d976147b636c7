// Stand-in for AndEngine's org.andengine.util.modifier.BaseModifier.
package org.andengine.util.modifier;

import java.util.ArrayList;

/**
 * Keeps the listeners, the finished flag and the auto-unregister flag of a modifier.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		this.addModifierListener(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public final void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public IModifier<T> deepCopy() {
		// Every modifier that doesn't override this throws UnsupportedOperationException here,
		// whereas AndEngine leaves deepCopy for each modifier to implement and signals refusal
		// with DeepCopyNotSupportedException.
		throw new UnsupportedOperationException("deepCopy");
	}

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
