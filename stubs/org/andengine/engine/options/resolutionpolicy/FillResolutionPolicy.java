// Stand-in for AndEngine's FillResolutionPolicy: the surface takes all the space, stretching the camera.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
	@Override
	public int[] measure(final int pAvailableWidth, final int pAvailableHeight) {
		return new int[] { pAvailableWidth, pAvailableHeight };
	}
}
