// Stand-in for AndEngine's org.andengine.util.color.Color.
package org.andengine.util.color;

/**
 * A colour of four float channels in [0, 1], with its ABGR packed forms.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	public static final int WHITE_ABGR_PACKED_INT = Color.WHITE.getABGRPackedInt();
	public static final float WHITE_ABGR_PACKED_FLOAT = Color.WHITE.getABGRPackedFloat();

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final Color pColor) {
		this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setRed(final float pRed) {
		this.mRed = pRed;
	}

	public void setGreen(final float pGreen) {
		this.mGreen = pGreen;
	}

	public void setBlue(final float pBlue) {
		this.mBlue = pBlue;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void set(final float pRed, final float pGreen, final float pBlue) {
		this.set(pRed, pGreen, pBlue, this.mAlpha);
	}

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public void set(final Color pColor) {
		this.set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	/** Alpha in the high byte, red in the low byte. */
	public int getABGRPackedInt() {
		return ((int) (255 * this.mAlpha) << 24) | ((int) (255 * this.mBlue) << 16) | ((int) (255 * this.mGreen) << 8) | (int) (255 * this.mRed);
	}

	public float getABGRPackedFloat() {
		return Float.intBitsToFloat(this.getABGRPackedInt() & 0xFEFFFFFF);
	}

}
