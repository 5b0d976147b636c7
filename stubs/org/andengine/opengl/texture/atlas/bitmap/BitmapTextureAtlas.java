// Stand-in for AndEngine's BitmapTextureAtlas: a sized texture that image regions are placed on; no bitmap is kept.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas extends Texture {
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super("atlas", pWidth, pHeight);
	}
}
