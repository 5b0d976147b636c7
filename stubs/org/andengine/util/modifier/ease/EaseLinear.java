// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseLinear.
package org.andengine.util.modifier.ease;

/**
 * Even change over time.
 */
public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Clamped to 1, and 1 for a zero duration, unlike AndEngine's plain unchecked quotient.
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return p;
	}
}
