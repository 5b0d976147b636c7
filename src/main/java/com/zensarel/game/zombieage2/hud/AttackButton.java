/*
 * Draws the HUD's melee button. A press-down makes the player swing once, through GameContext, and
 * shows tile 1 at scale 1.1. The release brings back tile 0 and scale 1. It reads the owning Hud's
 * interactive, controlsEnabled and pendingIntro flags.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.session.GameContext;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The melee button: each press swings once. Tile 1 and a bigger scale show it pressed.
 */
class AttackButton extends TiledSprite {
	final Hud owner;

	AttackButton(Hud owner, float pX, float pY, ITiledTextureRegion pRegion, VertexBufferObjectManager pVbo) {
		super(pX, pY, pRegion, pVbo);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY) {
		// Returning false leaves the touch for other areas while the HUD takes no input or the
		// controls are off.
		if (!owner.interactive || !owner.controlsEnabled) {
			return false;
		}
		if (pEvent.isActionDown()) {
			setCurrentTileIndex(1);
			setScale(1.1f);
			GameContext.getInstance().getGame().getPlayer().melee();
			// The tutorial's melee hint is done once the button is used.
			if (owner.pendingIntro) {
				// The flag is cleared first, so the hint is hidden and the tutorial step is set
				// only on the first swing.
				owner.pendingIntro = false;
				HandPool.getInstance().hideByNameWithListener("t_8.png", (HudEventListener) null);
				GameData.getInstance().setTutorialStep(3);
			}
		} else if (pEvent.isActionUp()) {
			setCurrentTileIndex(0);
			setScale(1f);
		}
		// Once enabled, every touch is consumed, moves included.
		return true;
	}
}
