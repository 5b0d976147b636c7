/*
 * Vertex buffer for sprites with arbitrary corner lists, filled in one call from parallel x and y
 * arrays. Each vertex takes five floats: a position, a packed color and texture coordinates
 * computed from the position, so local coordinates map straight onto the region's texels. The
 * sprite-update hooks are empty, so the buffer changes only through updateBufferData.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.color.Color;

import android.opengl.GLES20;

public class SpriteBufferObject extends HighPerformanceVertexBufferObject implements ISpriteVertexBufferObject {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int VERTEX_STRIDE = 2 + 1 +2;

	private static final int INDEX_X = 0;
	private static final int INDEX_Y = 1;
	private static final int INDEX_COLOR = 2;
	private static final int INDEX_U = 3;
	private static final int INDEX_V = 4;

	/**
	 * Declares two position floats, four normalized color bytes packed into one float slot, and
	 * two texture floats, matching the five-float stride.
	 */
	public static final VertexBufferObjectAttributes ATTRIBUTES = new VertexBufferObjectAttributesBuilder(3)
			.add(ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION, 2,
					GLES20.GL_FLOAT, false)
			.add(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, ShaderProgramConstants.ATTRIBUTE_COLOR, 4,
					GLES20.GL_UNSIGNED_BYTE, true)
			.add(ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION,
					ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES, 2, GLES20.GL_FLOAT, false).build();

	// ===========================================================
	// Constructors
	// ===========================================================

	public SpriteBufferObject(final VertexBufferObjectManager vertexBufferObjectManager, final int iVertexCount) {
		// Capacity is the vertex count times the stride; for example, 100 vertices give 500
		// floats.
		super(vertexBufferObjectManager, iVertexCount * VERTEX_STRIDE, DrawType.STATIC, true, ATTRIBUTES);
	}

	protected static void fillBufferData(float[] xCoords, float[] yCoords, ITextureRegion pTextureRegion, float[] bufferData) {

		// The texture size is scaled like the region and is used to bring coordinates into the 0
		// to 1 range.
		final float widthFix = pTextureRegion.getTexture().getWidth() * pTextureRegion.getScale();
		final float heightFix = pTextureRegion.getTexture().getHeight() * pTextureRegion.getScale();

		// The two arrays must be the same length, and bufferData must hold that length times 5
		// floats.
		for(int i = 0; i < xCoords.length; i ++){
			bufferData[i * VERTEX_STRIDE + Sprite.VERTEX_INDEX_X] = xCoords[i];
			bufferData[i * VERTEX_STRIDE + Sprite.VERTEX_INDEX_Y] = yCoords[i];
			
			// Every vertex is opaque white, so the texture shows without a tint.
			bufferData[i * VERTEX_STRIDE + Sprite.VERTEX_INDEX_COLOR] = Color.WHITE_ABGR_PACKED_FLOAT;

			// Example: a texture 512 wide at scale 1, a region at textureX 128 and a local x of 50
			// give u = 178 / 512, about 0.35.
			bufferData[i * VERTEX_STRIDE + Sprite.VERTEX_INDEX_U] = (xCoords[i] + pTextureRegion.getTextureX() * pTextureRegion.getScale()) / widthFix;
			bufferData[i * VERTEX_STRIDE + Sprite.VERTEX_INDEX_V] = (yCoords[i] + pTextureRegion.getTextureY() * pTextureRegion.getScale()) / heightFix;
		}
	}

	/**
	 * Update the entire buffer at once
	 * @param xCoords
	 * @param yCoords
	 */
	public void updateBufferData(float[] xCoords, float[] yCoords, ITextureRegion pTextureRegion){
		fillBufferData(xCoords, yCoords, pTextureRegion, mBufferData);
		// Marks the data so the engine uploads it to the GPU before the buffer is next used.
		setDirtyOnHardware();
	}

	/**
	 * These hooks are left empty so the engine's vertex, color and texture refreshes never
	 * overwrite the corners written by updateBufferData.
	 */
	@Override
	public void onUpdateVertices(final Sprite pSprite) {
		
	}

	@Override
	public void onUpdateColor(final Sprite pSprite) {
		
	}

	@Override
	public void onUpdateTextureCoordinates(final Sprite pSprite) {
		
	}
}
