// Stand-in for AndEngine's org.andengine.entity.modifier.EntityModifier (with its duration base).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * An entity modifier that runs for a fixed duration: it starts on its first update and
 * finishes once its duration has passed.
 */
public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	private boolean mStarted;

	public EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		this.onManagedUpdate(used, pItem);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mSecondsElapsed = this.mDuration;
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
	}

	/**
	 * Always throws UnsupportedOperationException in this stub, and the span and delay modifiers
	 * inherit it, unlike AndEngine, where each of those classes returns a fresh copy of itself.
	 */
	@Override
	public IEntityModifier deepCopy() {
		throw new UnsupportedOperationException("deepCopy");
	}

	protected abstract void onManagedInitialize(final IEntity pItem);

	protected abstract void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem);
}
