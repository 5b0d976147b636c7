// Stand-in for AndEngine's org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject (nothing is uploaded).
package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * The default sprite buffer, plain or tiled; with no GPU it has nothing to refresh.
 */
public class HighPerformanceSpriteVertexBufferObject extends HighPerformanceVertexBufferObject implements ITiledSpriteVertexBufferObject {
	public HighPerformanceSpriteVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity,
			final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
	}

	/**
	 * These three do nothing here, whereas AndEngine's write the sprite's colour, vertices or
	 * texture coordinates into the buffer.
	 */
	@Override
	public void onUpdateColor(final Sprite pSprite) {
	}

	@Override
	public void onUpdateVertices(final Sprite pSprite) {
	}

	@Override
	public void onUpdateTextureCoordinates(final Sprite pSprite) {
	}
}
