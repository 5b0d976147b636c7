/*
 * Extends AndEngine's AnimatedSprite so the tiled texture region can be swapped after
 * construction. The constructors pass through to AnimatedSprite. Those taking a buffer manager but
 * no draw type use DrawType.DYNAMIC, and the first constructor supplies
 * PositionColorTextureCoordinatesShaderProgram. Only the constructor taking a buffer object and a
 * shader program stores the region in tiledRegion. The others leave it null until
 * setTiledTextureRegion runs, and getTiledTextureRegion returns the superclass's region until
 * then.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledAnimatedSprite extends AnimatedSprite {
	/**
	 * Region set by the buffer-object-and-shader constructor or by setTiledTextureRegion; null
	 * until one of them runs.
	 */
	private ITiledTextureRegion tiledRegion;

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion region, ITiledSpriteVertexBufferObject bufferObject) {
		super(pX, pY, width, height, region, bufferObject,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion tiledRegion, ITiledSpriteVertexBufferObject bufferObject,
			ShaderProgram shaderProgram) {
		super(pX, pY, width, height, tiledRegion, bufferObject, shaderProgram);
		this.tiledRegion = tiledRegion;
	}

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(pX, pY, width, height, region, vbom, DrawType.DYNAMIC);
	}

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom, ShaderProgram shaderProgram) {
		super(pX, pY, width, height, region, vbom, DrawType.DYNAMIC, shaderProgram);
	}

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom, DrawType drawType) {
		super(pX, pY, width, height, region, vbom, drawType);
	}

	public TiledAnimatedSprite(float pX, float pY, float width, float height,
			ITiledTextureRegion region, VertexBufferObjectManager vbom, DrawType drawType,
			ShaderProgram shaderProgram) {
		super(pX, pY, width, height, region, vbom, drawType, shaderProgram);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			ITiledSpriteVertexBufferObject bufferObject) {
		super(pX, pY, region, bufferObject);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			ITiledSpriteVertexBufferObject bufferObject, ShaderProgram shaderProgram) {
		super(pX, pY, region, bufferObject, shaderProgram);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			VertexBufferObjectManager vbom) {
		super(pX, pY, region, vbom, DrawType.DYNAMIC);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			VertexBufferObjectManager vbom, ShaderProgram shaderProgram) {
		super(pX, pY, region, vbom, DrawType.DYNAMIC, shaderProgram);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			VertexBufferObjectManager vbom, DrawType drawType) {
		super(pX, pY, region, vbom, drawType);
	}

	public TiledAnimatedSprite(float pX, float pY, ITiledTextureRegion region,
			VertexBufferObjectManager vbom, DrawType drawType, ShaderProgram shaderProgram) {
		super(pX, pY, region, vbom, drawType, shaderProgram);
	}

	/**
	 * Does nothing if given the same region reference. Otherwise it stops the animation on tile 0,
	 * stores the region and resizes the sprite to the region's size. It then enables blending with
	 * a blend function set up from that region, and refreshes vertices, colour and texture
	 * coordinates so the buffer matches the new size and tiles.
	 */
	public void setTiledTextureRegion(final ITiledTextureRegion pTiledTextureRegion) {
		if (this.tiledRegion != pTiledTextureRegion) {
			this.stopAnimation(0);
			this.tiledRegion = pTiledTextureRegion;

			this.setSize(this.tiledRegion.getWidth(), this.tiledRegion.getHeight());

			this.setBlendingEnabled(true);
			this.initBlendFunction(this.tiledRegion);

			this.onUpdateVertices();
			this.onUpdateColor();
			this.onUpdateTextureCoordinates();
		}
	}

	@Override
	public ITiledTextureRegion getTiledTextureRegion() {
		return this.tiledRegion != null ? this.tiledRegion : super.getTiledTextureRegion();
	}

}
