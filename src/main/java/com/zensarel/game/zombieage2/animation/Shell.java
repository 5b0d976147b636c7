package com.zensarel.game.zombieage2.animation;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A bullet casing thrown out of the gun at each shot.
 */
public class Shell extends Sprite {
	public Shell(ITextureRegion pTextureRegion, VertexBufferObjectManager pVbo) {
		super(0, 0, pTextureRegion, pVbo);
	}

	/**
	 * Clears the flight, so the next shot starts it anew.
	 */
	public void resetShell() {
		clearEntityModifiers();
		setRotation(0);
	}
}
