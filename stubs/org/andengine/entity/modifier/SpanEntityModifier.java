// Stand-in for AndEngine's value-span entity modifiers (one or two values moved from a start to an end).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves one or two values from their start to their end over the duration, along an ease
 * function, and hands them to {@link #onSetValues}.
 */
public abstract class SpanEntityModifier extends EntityModifier {
	protected final float mFromValueA;
	protected final float mToValueA;
	protected final float mFromValueB;
	protected final float mToValueB;
	protected final IEaseFunction mEaseFunction;

	public SpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB,
			final float pToValueB, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetValues(pItem, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pItem, this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage,
				this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
	}

	protected abstract void onSetValues(final IEntity pItem, final float pValueA, final float pValueB);
}
