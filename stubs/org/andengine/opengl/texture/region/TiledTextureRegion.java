// Stand-in for AndEngine's TiledTextureRegion: frames given as regions, the current one answering the size queries.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Its name is the one it was created under, or its first frame's.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final ITextureRegion[] mTextureRegions;
	protected final String mName;
	protected int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this(pTexture, pTextureRegions.length > 0 ? String.valueOf(pTextureRegions[0]) : "", pTextureRegions);
	}

	/**
	 * The name argument belongs only to this stub, while AndEngine's TiledTextureRegion
	 * constructors take no name. This stub's toString prints the name followed by the current tile
	 * index and the tile count.
	 */
	public TiledTextureRegion(final ITexture pTexture, final String pName, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mName = pName;
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	private ITextureRegion current() {
		return this.mTextureRegions[this.mCurrentTileIndex];
	}

	@Override
	public float getTextureX() {
		return this.current().getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.current().getTextureY();
	}

	@Override
	public float getWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getHeight() {
		return this.current().getHeight();
	}

	@Override
	public float getScale() {
		return this.current().getScale();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] copies = new ITextureRegion[this.mTextureRegions.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.mTextureRegions[i].deepCopy();
		}
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, this.mName, copies);
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}

	@Override
	public String toString() {
		return this.mName + "[" + this.mCurrentTileIndex + "/" + this.mTextureRegions.length + "]";
	}
}
