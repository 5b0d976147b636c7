// Stand-in for AndEngine's IResolutionPolicy: picks the render surface's size within the space the layout offers.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	/**
	 * @return the surface width and height for the given available pixels.
	 */
	int[] measure(int pAvailableWidth, int pAvailableHeight);
}
