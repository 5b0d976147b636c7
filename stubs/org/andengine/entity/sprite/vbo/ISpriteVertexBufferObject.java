// Stand-in for AndEngine's org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject.
package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The vertex buffer of a sprite, told when the sprite's size, colour or region change.
 */
public interface ISpriteVertexBufferObject {
	public VertexBufferObjectManager getVertexBufferObjectManager();

	public void draw(final int pPrimitiveType, final int pCount);

	public void onUpdateColor(final Sprite pSprite);

	public void onUpdateVertices(final Sprite pSprite);

	public void onUpdateTextureCoordinates(final Sprite pSprite);
}
