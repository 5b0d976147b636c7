// Stand-in for AndEngine's TexturePackTextureRegion: one named entry of a TexturePacker pack.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Named by its source file ("b_play.png"). A rotated entry is stored turned in the texture, so its
 * shown size is the stored one turned back.
 */
public class TexturePackTextureRegion extends TextureRegion {
	private final String mSource;

	public TexturePackTextureRegion(final ITexture pTexture, final String pSource, final int pX, final int pY, final int pWidth, final int pHeight, final boolean pRotated) {
		super(pTexture, pSource, pX, pY, pRotated ? pHeight : pWidth, pRotated ? pWidth : pHeight);
		this.mSource = pSource;
	}

	public String getSource() {
		return this.mSource;
	}
}
