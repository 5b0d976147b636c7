package com.zensarel.game.zombieage2.animation;

import com.zensarel.game.zombieage2.hud.Hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The boss warning banner: it pulses twice a second while it is shown.
 */
public class WarningSprite extends Sprite {
	private Hud listener;
	private float duration = 1f;
	private float progress;

	public WarningSprite(ITextureRegion pRegion, VertexBufferObjectManager pVbo) {
		super(0, 0, pRegion, pVbo);
	}

	public void setListener(Hud pListener) {
		listener = pListener;
	}

	/** Seconds the banner is shown. */
	public void setDuration(float pDuration) {
		duration = pDuration;
	}

	/** How far through its showing the banner is, 0..1. */
	public void setProgress(float pProgress) {
		progress = pProgress;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		progress = Math.min(1f, progress + pSecondsElapsed / duration);
		setScale(1f + 0.1f * (float) Math.sin(progress * duration * 4 * Math.PI));
	}
}
