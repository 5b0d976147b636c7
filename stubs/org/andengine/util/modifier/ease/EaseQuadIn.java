// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseQuadIn.
package org.andengine.util.modifier.ease;

/**
 * Starts slow: p squared.
 */
public class EaseQuadIn implements IEaseFunction {
	private static EaseQuadIn INSTANCE;

	private EaseQuadIn() {
	}

	public static EaseQuadIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuadIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Clamped to 1, and 1 for a zero duration, unlike AndEngine's unchecked quotient.
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return p * p;
	}
}
