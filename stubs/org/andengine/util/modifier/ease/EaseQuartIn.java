// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseQuartIn.
package org.andengine.util.modifier.ease;

/**
 * Starts slow: p to the fourth.
 */
public class EaseQuartIn implements IEaseFunction {
	private static EaseQuartIn INSTANCE;

	private EaseQuartIn() {
	}

	public static EaseQuartIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuartIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Caps p at 1; AndEngine only divides, without bounds.
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return p * p * p * p;
	}
}
