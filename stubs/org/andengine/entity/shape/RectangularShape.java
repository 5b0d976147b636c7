// Stand-in for AndEngine's org.andengine.entity.shape.RectangularShape.
package org.andengine.entity.shape;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;

/**
 * A shape covering the rectangle from (0, 0) to (width, height) in its own space. Rotation and
 * scale centres start at its middle.
 */
public abstract class RectangularShape extends Shape implements IAreaShape {
	protected float mBaseWidth;
	protected float mBaseHeight;
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY, pVertexBufferObjectManager, pShaderProgram);
		this.mBaseWidth = pWidth;
		this.mBaseHeight = pHeight;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.resetRotationCenter();
		this.resetScaleCenter();
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	@Override
	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
		this.onUpdateVertices();
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
		this.onUpdateVertices();
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.onUpdateVertices();
	}

	public void resetRotationCenter() {
		this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public void resetScaleCenter() {
		this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return RectangularShapeCollisionChecker.checkContains(this, pX, pY);
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// Only another RectangularShape is tested, and any other shape gives false. AndEngine also
		// tests a Line against the rectangle.
		return pOtherShape instanceof RectangularShape && RectangularShapeCollisionChecker.checkCollision(this, (RectangularShape) pOtherShape);
	}
}
