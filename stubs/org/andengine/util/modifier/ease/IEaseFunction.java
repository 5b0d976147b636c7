// Stand-in for AndEngine's org.andengine.util.modifier.ease.IEaseFunction.
package org.andengine.util.modifier.ease;

/**
 * Maps the time passed of a duration to the share of the change done, from 0 to 1.
 */
public interface IEaseFunction {
	public static final IEaseFunction DEFAULT = EaseLinear.getInstance();

	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
