// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseBackOut.
package org.andengine.util.modifier.ease;

/**
 * Overshoots the end a little, then settles on it.
 */
public class EaseBackOut implements IEaseFunction {
	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return (p - 1) * (p - 1) * ((1.70158f + 1) * (p - 1) + 1.70158f) + 1;
	}
}
