// Stand-in for AndEngine's ITextureRegion: a named rectangle of a texture; toString gives the name it was loaded under.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	float getScale();

	ITexture getTexture();

	ITextureRegion deepCopy();
}
