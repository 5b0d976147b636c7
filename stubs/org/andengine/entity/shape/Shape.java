// Stand-in for AndEngine's org.andengine.entity.shape.Shape (blend and shader settings are only kept).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity with blend and shader settings; by default it ignores touches.
 */
public abstract class Shape extends Entity implements IShape {
	public static final int BLENDFUNCTION_SOURCE_DEFAULT = 0x0302; // GL_SRC_ALPHA
	public static final int BLENDFUNCTION_DESTINATION_DEFAULT = 0x0303; // GL_ONE_MINUS_SRC_ALPHA

	protected int mBlendFunctionSource = Shape.BLENDFUNCTION_SOURCE_DEFAULT;
	protected int mBlendFunctionDestination = Shape.BLENDFUNCTION_DESTINATION_DEFAULT;
	protected boolean mBlendingEnabled;
	protected ShaderProgram mShaderProgram;
	protected final VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mShaderProgram = pShaderProgram;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	@Override
	public void setBlendingEnabled(final boolean pBlendingEnabled) {
		this.mBlendingEnabled = pBlendingEnabled;
	}

	@Override
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	/** Picks the blend function for a region's texture; all are treated alike here. */
	protected void initBlendFunction(final ITextureRegion pTextureRegion) {
		this.setBlendFunction(Shape.BLENDFUNCTION_SOURCE_DEFAULT, Shape.BLENDFUNCTION_DESTINATION_DEFAULT);
	}

	@Override
	public void setShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgram = pShaderProgram;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Called after the size or shape changed. */
	protected void onUpdateVertices() {
	}
}
