// Stand-in for AndEngine's org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject.
package org.andengine.entity.sprite.vbo;

/**
 * The vertex buffer of a tiled sprite.
 */
public interface ITiledSpriteVertexBufferObject extends ISpriteVertexBufferObject {
}
