// Stand-in for AndEngine's org.andengine.entity.scene.background.Background (a plain colour; nothing is drawn).
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

/**
 * The colour a scene clears to before its children are drawn.
 */
public class Background {
	private final Color mColor = new Color(0, 0, 0, 1);

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, 1);
	}

	public Background(final Color pColor) {
		this.mColor.set(pColor);
	}

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}
}
