// Stand-in for AndEngine's ITexture: the size of an image the regions are cut from; no pixels are held.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();
}
