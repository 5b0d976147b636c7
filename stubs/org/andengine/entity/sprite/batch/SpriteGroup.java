// Stand-in for AndEngine's org.andengine.entity.sprite.batch.SpriteGroup (no batch is built: children are walked as usual).
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds sprites of one texture, up to its capacity, that would be drawn in one batch.
 */
public class SpriteGroup extends Shape {
	protected final ITexture mTexture;
	protected final int mCapacity;
	private int mIndex;

	public SpriteGroup(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pVertexBufferObjectManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mTexture = pTexture;
		this.mCapacity = pCapacity;
	}

	/**
	 * @return whether the batch must be rebuilt from the children; true here, as the engine's
	 *         default.
	 */
	protected boolean onUpdateSpriteBatch() {
		return true;
	}

	/** Adds a sprite to the batch being built. */
	public void drawWithoutChecks(final Sprite pSprite) {
		if (this.mIndex >= this.mCapacity) {
			throw new IllegalStateException("This supplied pSprite exceeds the capacity (" + this.mCapacity + ") of this SpriteGroup!");
		}
		this.mIndex++;
	}

	/** Closes the batch being built. */
	public void submit() {
		this.mIndex = 0;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}
}
