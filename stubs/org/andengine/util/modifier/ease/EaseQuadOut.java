// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseQuadOut.
package org.andengine.util.modifier.ease;

/**
 * Ends slow: the mirror of p squared.
 */
public class EaseQuadOut implements IEaseFunction {
	private static EaseQuadOut INSTANCE;

	private EaseQuadOut() {
	}

	public static EaseQuadOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuadOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Caps p at 1; AndEngine only divides, without bounds.
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return -p * (p - 2);
	}
}
