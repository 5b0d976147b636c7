package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The red screen edge shown when the hero is hurt; it covers the whole view.
 */
class BloodOverlay extends Sprite {
	final Hud owner;

	BloodOverlay(Hud owner, float pX, float pY, float pWidth, float pHeight, ITextureRegion pRegion,
			VertexBufferObjectManager pVbo) {
		super(pX, pY, pWidth, pHeight, pRegion, pVbo);
		this.owner = owner;
	}
}
