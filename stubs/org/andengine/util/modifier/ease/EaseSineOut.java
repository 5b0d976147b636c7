// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseSineOut.
package org.andengine.util.modifier.ease;

/**
 * Ends slow along a quarter sine wave.
 */
public class EaseSineOut implements IEaseFunction {
	private static EaseSineOut INSTANCE;

	private EaseSineOut() {
	}

	public static EaseSineOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Caps p at 1; AndEngine only divides, without bounds.
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return (float) Math.sin(p * Math.PI / 2);
	}
}
