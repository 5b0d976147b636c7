// Stand-in for AndEngine's Letter: one glyph's metrics, which text layout measures with.
package org.andengine.opengl.font;

/**
 * Sizes in pixels: the glyph box, its offset from the pen position, and how far the pen moves.
 */
public class Letter {
	public final char mCharacter;
	public final float mAdvance;
	public final int mWidth;
	public final int mHeight;
	public final float mOffsetX;
	public final float mOffsetY;

	public Letter(final char pCharacter, final float pAdvance, final int pWidth, final int pHeight, final float pOffsetX, final float pOffsetY) {
		this.mCharacter = pCharacter;
		this.mAdvance = pAdvance;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
	}
}
