// Stand-in for AndEngine's Texture: a named size; nothing is uploaded.
package org.andengine.opengl.texture;

/**
 * A texture known by its width, height and the name it came from.
 */
public class Texture implements ITexture {
	private final String mName;
	private final int mWidth;
	private final int mHeight;

	public Texture(final String pName, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * Nothing to upload.
	 */
	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}

	@Override
	public String toString() {
		return this.mName;
	}
}
