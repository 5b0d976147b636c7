package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A health bar: the fill shrinks from the right as health falls.
 */
public class HealthBar extends Sprite {
	private final Sprite fill;
	private float percent = 1f;

	public HealthBar(float pX, float pY, ITextureRegion pBack, ITextureRegion pFill, VertexBufferObjectManager pVbo) {
		super(pX, pY, pBack, pVbo);
		fill = new Sprite(0, 0, pFill, pVbo);
		fill.setScaleCenterX(0);
		attachChild(fill);
	}

	/**
	 * pPercent is 0..1; the fill is set at once.
	 */
	public void setPercent(float pPercent, boolean pAnimate) {
		percent = Math.max(0, Math.min(1, pPercent));
		refresh();
	}

	public void resetValue() {
		setPercent(1f, false);
	}

	/** Redraws the fill at the last value. */
	public void refresh() {
		fill.setScaleX(percent);
	}

	public void setActive(boolean pActive) {
		setIgnoreUpdate(!pActive);
	}

	public void setDisplayed(boolean pDisplayed) {
		setVisible(pDisplayed);
	}
}
