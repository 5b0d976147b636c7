// Stand-in for AndEngine's RatioResolutionPolicy: the largest surface of the given aspect that fits.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	@Override
	public int[] measure(final int pAvailableWidth, final int pAvailableHeight) {
		if ((float) pAvailableWidth / pAvailableHeight < this.mRatio) {
			return new int[] { pAvailableWidth, Math.round(pAvailableWidth / this.mRatio) };
		}
		return new int[] { Math.round(pAvailableHeight * this.mRatio), pAvailableHeight };
	}
}
