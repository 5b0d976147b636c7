// Stand-in for AndEngine's TextureRegion: a rectangle of a texture, named for the host's screen listing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Position and size in the texture, and the name (file or pack entry) it was loaded under.
 */
public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final String mName;
	protected final float mTextureX;
	protected final float mTextureY;
	protected final float mWidth;
	protected final float mHeight;
	protected final float mScale;

	public TextureRegion(final ITexture pTexture, final String pName, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this(pTexture, pName, pTextureX, pTextureY, pWidth, pHeight, 1);
	}

	public TextureRegion(final ITexture pTexture, final String pName, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final float pScale) {
		this.mTexture = pTexture;
		this.mName = pName;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScale = pScale;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public float getWidth() {
		// Scaled width, as in AndEngine, but this stub keeps no rotated flag, so it never swaps
		// width and height the way AndEngine does for a rotated region.
		return this.mWidth * this.mScale;
	}

	@Override
	public float getHeight() {
		return this.mHeight * this.mScale;
	}

	@Override
	public float getScale() {
		return this.mScale;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mName, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight, this.mScale);
	}

	@Override
	public String toString() {
		return this.mName;
	}
}
