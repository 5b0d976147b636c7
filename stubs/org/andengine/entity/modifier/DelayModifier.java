// Stand-in for AndEngine's org.andengine.entity.modifier.DelayModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Changes nothing; it only lets its duration pass, then tells its listener.
 */
public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}
}
