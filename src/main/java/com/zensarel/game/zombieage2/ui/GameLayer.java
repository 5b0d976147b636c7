package com.zensarel.game.zombieage2.ui;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A framed board placed on a menu scene. The scene registers its touch areas once and asks it to
 * refresh from the game data each time it is shown.
 */
public abstract class GameLayer extends UncoloredSprite {

	public GameLayer(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
	}

	public abstract void onReset();

	public abstract void refresh();

	public abstract void registerTouchAreas(Scene scene);
}
