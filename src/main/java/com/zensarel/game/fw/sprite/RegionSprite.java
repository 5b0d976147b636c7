/*
 * Sprite that stores its own texture region so the region can be replaced after construction. The
 * constructors chain toward the one that takes an explicit vertex buffer and shader. Versions
 * without a size use the region's width and height, versions without a buffer build a
 * high-performance sprite buffer, and a missing draw type or shader defaults to STATIC and the
 * position-color-texture shader. setTextureRegion swaps the region, resizes the sprite and
 * rebuilds its vertex, color and texture data, and getTextureRegion reports the stored region.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RegionSprite extends Sprite {

	/**
	 * Region this sprite reports; it is set at construction and replaced by setTextureRegion.
	 */
	protected ITextureRegion textureRegion;

	public RegionSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		// Supplies the default shader for callers that pass a buffer but no shader.
		this(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public RegionSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject, ShaderProgram pShaderProgram) {
		// Only this constructor stores the region, and every other constructor reaches it through
		// this(...).
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject, pShaderProgram);
		textureRegion = pTextureRegion;
	}

	public RegionSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
	}

	public RegionSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
	}

	public RegionSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
			final DrawType pDrawType) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, pDrawType,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public RegionSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType, ShaderProgram pShaderProgram) {
		// Builds a single-sprite buffer of Sprite.SPRITE_SIZE floats with auto-dispose on and the
		// default sprite attributes.
		this(pX, pY, pWidth, pHeight, pTextureRegion, new HighPerformanceSpriteVertexBufferObject(
				pVertexBufferObjectManager, Sprite.SPRITE_SIZE, pDrawType, true,
				Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
	}

	public RegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		// The size comes from the region, so a 64x32 region gives a 64x32 sprite.
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pSpriteVertexBufferObject);
	}

	public RegionSprite(float pX, float pY, ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject, ShaderProgram pShaderProgram) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pSpriteVertexBufferObject,
				pShaderProgram);
	}

	public RegionSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				DrawType.STATIC);
	}

	public RegionSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				DrawType.STATIC, pShaderProgram);
	}

	public RegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				pDrawType);
	}

	public RegionSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
			ShaderProgram pShaderProgram) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				pDrawType, pShaderProgram);
	}

	public RegionSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Places the sprite at (0, 0) and uses a STATIC buffer.
		this(0, 0, pTextureRegion, pVertexBufferObjectManager);
	}

	public void setTextureRegion(ITextureRegion pTextureRegion) {
		// The reference check makes passing the current region a no-op; passing null throws at
		// getWidth.
		if (textureRegion != pTextureRegion) {
			textureRegion = pTextureRegion;

			// The size follows the new region, so a 64x32 region replacing a 32x32 one doubles the
			// width.
			this.setSize(textureRegion.getWidth(), textureRegion.getHeight());
			this.setBlendingEnabled(true);
			// Chooses the blend function to suit the new region's texture.
			initBlendFunction(pTextureRegion);
			
			// The three refreshes run after the field and size are updated, so positions, color
			// and texture coordinates are rebuilt for the new region.
			this.onUpdateVertices();
			this.onUpdateColor();
			this.onUpdateTextureCoordinates();
		}
	}

	@Override
	public ITextureRegion getTextureRegion() {
		// Returning the stored field makes a swapped region the one the sprite reports; Sprite's
		// own region is used when the field is null.
		return textureRegion == null ? super.getTextureRegion() : textureRegion;
	}
}
