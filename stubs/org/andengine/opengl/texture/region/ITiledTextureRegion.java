// Stand-in for AndEngine's ITiledTextureRegion: a row of same-sized frames with a current frame.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	int getCurrentTileIndex();

	void setCurrentTileIndex(int pCurrentTileIndex);

	ITextureRegion getTextureRegion(int pTileIndex);

	@Override
	ITiledTextureRegion deepCopy();
}
