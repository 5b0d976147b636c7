// Stand-in for AndEngine's org.andengine.entity.modifier.SequenceEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Runs its modifiers one after another; time left over by one goes on to the next.
 */
public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;
	private boolean mStarted;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		this.mModifiers = pEntityModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float left = pSecondsElapsed;
		while (!this.mFinished) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if (this.mCurrentIndex >= this.mModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
				return pSecondsElapsed - left;
			}
			if (left <= 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	/**
	 * Always throws UnsupportedOperationException in this stub, unlike AndEngine, where
	 * SequenceEntityModifier returns a new copy of itself and its modifiers.
	 */
	@Override
	public IEntityModifier deepCopy() {
		throw new UnsupportedOperationException("deepCopy");
	}
}
