/*
 * Draws the HUD's fire button. A press-down starts the player firing and the release stops it,
 * both through GameContext. Tile 1 and scale 1.1 show the button pressed.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.session.GameContext;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The fire button: the hero fires while it is held. Tile 1 and a bigger scale show it pressed.
 */
class FireButton extends TiledSprite {
	final Hud owner;

	FireButton(Hud owner, float pX, float pY, ITiledTextureRegion pRegion, VertexBufferObjectManager pVbo) {
		super(pX, pY, pRegion, pVbo);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY) {
		if (!owner.interactive || !owner.controlsEnabled) {
			return false;
		}
		if (pEvent.isActionDown()) {
			setCurrentTileIndex(1);
			setScale(1.1f);
			// Firing is a held state, not one shot per press: it lasts until the matching up
			// event.
			GameContext.getInstance().getGame().getPlayer().setFiring(true);
		} else if (pEvent.isActionUp()) {
			setCurrentTileIndex(0);
			setScale(1f);
			GameContext.getInstance().getGame().getPlayer().setFiring(false);
		}
		// Once enabled, every touch is consumed, moves included.
		return true;
	}
}
