// Stand-in for Facebook Audience Network's AdSize: the banner sizes the project uses.
package com.facebook.ads;

/**
 * A banner size in dp. A width of -1 fills the parent.
 */
public final class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize(320);
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1);
	public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1);

	private final int width;

	private AdSize(int pWidth) {
		this.width = pWidth;
	}

	public int getWidth() {
		return width;
	}
}
