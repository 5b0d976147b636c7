// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the project picks between.
package com.google.android.gms.ads;

/**
 * A banner size. The project only tells the sizes apart, so each is one shared instance.
 */
public final class AdSize {
	/** 320x50 dp. */
	public static final AdSize BANNER = new AdSize();
	/** 728x90 dp, for tablets. */
	public static final AdSize LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
