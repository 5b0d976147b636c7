// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseQuartOut.
package org.andengine.util.modifier.ease;

/**
 * Ends slow: the mirror of p to the fourth.
 */
public class EaseQuartOut implements IEaseFunction {
	private static EaseQuartOut INSTANCE;

	private EaseQuartOut() {
	}

	public static EaseQuartOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuartOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return 1 - (p - 1) * (p - 1) * (p - 1) * (p - 1);
	}
}
