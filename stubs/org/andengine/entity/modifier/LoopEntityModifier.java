// Stand-in for AndEngine's org.andengine.entity.modifier.LoopEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Runs its modifier again each time it finishes, a given number of times or for ever.
 */
public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;
	private boolean mStarted;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		this(null, pLoopCount, pEntityModifier);
	}

	public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final IEntityModifier pEntityModifier) {
		super(pEntityModifierListener);
		this.mModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	public float getDuration() {
		return this.mLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : this.mModifier.getDuration() * this.mLoopCount;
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
		while (left > 0 && !this.mFinished) {
			final float used = this.mModifier.onUpdate(left, pItem);
			left -= used;
			if (this.mModifier.isFinished()) {
				this.mLoop++;
				if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
					this.mFinished = true;
					this.onModifierFinished(pItem);
				} else {
					this.mModifier.reset();
				}
			}
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mLoop = 0;
		this.mModifier.reset();
	}

	/**
	 * Always throws UnsupportedOperationException in this stub, unlike AndEngine, where
	 * LoopEntityModifier returns a new copy of the loop.
	 */
	@Override
	public IEntityModifier deepCopy() {
		throw new UnsupportedOperationException("deepCopy");
	}
}
