package com.zensarel.game.zombieage2.utils.loader;

import com.badlogic.gdx.utils.Array;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;

/**
 * Base of the loaders that bring texture-pack regions into video memory before a screen needs
 * them.
 */
public class TexturePackLoaderBase {

	protected final BaseGameActivity activity;
	protected final int cameraWidth, cameraHeight;

	public TexturePackLoaderBase(BaseGameActivity pActivity, int pCameraWidth, int pCameraHeight) {
		activity = pActivity;
		cameraWidth = pCameraWidth;
		cameraHeight = pCameraHeight;
	}

	/** Loads the textures the regions are cut from. */
	protected void loadRegions(Array<TexturePackTextureRegion> pRegions) {
		for (TexturePackTextureRegion region : pRegions) {
			region.getTexture().load();
		}
	}
}
