/*
 * Sprite that shows a growing part of its texture as a progress value goes from 0 to 1.
 * setProgress resets a four-corner quad to the full size, moves one edge according to the
 * direction and reversed mode, and in reversed modes shifts the sprite relative to its origin. The
 * corners go to a SpriteBufferObject, which derives texture coordinates from the same positions,
 * and draw renders them as a triangle fan.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ProgressSprite extends Sprite {
	/**
	 * These codes share values in pairs, so RIGHT equals BOTTOM and TOP equals LEFT; setProgress
	 * switches on the four distinct values 0 to 3.
	 */
	public static final int DIRECTION_BOTTOM = 0;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = DIRECTION_BOTTOM;
	public static final int DIRECTION_TOP = DIRECTION_LEFT;
	public static final int DIRECTION_CENTER = 2;
	public static final int DIRECTION_FILL = 3;

	/**
	 * Number of vertices drawn, taken from the coordinate array length, which is 4 here.
	 */
	private int vertexCount = 4;

	private float xCoords[];

	private float yCoords[];

	protected int direction;

	// position Origin
	private float originX, originY;

	private float progress; // 0->1

	/**
	 * Compared with DIRECTION_BOTTOM (0): a value of zero leaves the sprite where it is, and any
	 * other value selects the branch that moves it.
	 */
	private int reversed;

	// Constructors
	// ===========================================================

	public ProgressSprite(float x, float y, ITextureRegion pTextureRegion, int direction, int pReversed,
			VertexBufferObjectManager vboManager) {

		// The buffer has room for 100 vertices, although only the four corners are written.
		super(0, 0, pTextureRegion, new SpriteBufferObject(vboManager, 100),
				PositionColorTextureCoordinatesShaderProgram.getInstance());

		this.setRotationCenter(this.getWidth() * 0.5f, this.getHeight() * 0.5f);

		xCoords = new float[4];
		yCoords = new float[4];

		this.direction = direction;
		originX = x;
		originY = y;
		this.setPosition(originX, originY);

		// Because progress starts at 0, a first call of setProgress(0) returns at once and writes
		// no corners.
		this.progress = 0;
		this.reversed = pReversed;
	}

	private void updateBuffer(float[] x, float[] y) {
		vertexCount = x.length;
		((SpriteBufferObject) this.getVertexBufferObject()).updateBufferData(x, y, getTextureRegion());
	}

	private void resetCoordinates() {
		xCoords[0] = 0;
		xCoords[1] = mWidth;
		xCoords[2] = mWidth;
		xCoords[3] = 0;

		yCoords[0] = 0;
		yCoords[1] = 0;
		yCoords[2] = mHeight;
		yCoords[3] = mHeight;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public float getProgress() {
		return this.progress;
	}

	public void setProgress(float percentage) {
		// An unchanged value returns before the clamp is reached, and only values above 1 are
		// clamped.
		if (this.progress == percentage) {
			return;
		}
		else if (percentage > 1){
			percentage = 1;
		}
		
		this.progress = percentage;

		// For example, a 100x40 sprite at 0.25 gives a newWidth of 25 and a newHeight of 10.
		float newWidth = mWidth * percentage;
		float newHeight = mHeight * percentage;

		resetCoordinates();

		switch (direction) {
		case (DIRECTION_FILL):
			// This keeps rows 0 to 10. The reversed form keeps rows 30 to 40 and moves the sprite
			// up by 30, so those rows begin at originY.
			if (reversed == DIRECTION_BOTTOM) {
				yCoords[2] = newHeight;
				yCoords[3] = yCoords[2];
			}
			else {
				yCoords[0] = mHeight - newHeight;
				yCoords[1] = yCoords[0];
				this.setY(originY - mHeight + newHeight);
			}
			break;
		case (DIRECTION_CENTER):
			// This keeps columns 0 to 25. The reversed form keeps columns 75 to 100 and moves the
			// sprite left by 75, so those columns begin at originX.
			if (reversed == DIRECTION_BOTTOM) {
				xCoords[1] = newWidth;
				xCoords[2] = xCoords[1];
			}
			else {
				xCoords[0] = mWidth - newWidth;
				xCoords[3] = xCoords[0];
				this.setX(newWidth + (originX - mWidth));
			}
			break;
		case (DIRECTION_LEFT):
			// This keeps columns 75 to 100 in place. The reversed form keeps columns 0 to 25 and
			// moves the sprite right by 75.
			if (reversed == DIRECTION_BOTTOM) {
				xCoords[0] = mWidth - newWidth;
				xCoords[3] = xCoords[0];
			}
			else {
				xCoords[1] = newWidth;
				xCoords[2] = xCoords[1];
				this.setX(originX + mWidth - newWidth);
			}
			break;
		case (DIRECTION_RIGHT):
			// This keeps rows 30 to 40 in place. The reversed form keeps rows 0 to 10 and moves
			// the sprite down by 30.
			if (reversed == DIRECTION_BOTTOM) {
				yCoords[0] = mHeight - newHeight;
				yCoords[1] = yCoords[0];
			}
			else {
				yCoords[2] = newHeight;
				yCoords[3] = yCoords[2];
				this.setY(originY + mHeight - newHeight);
			}
			break;
		}

		// Positions and texture coordinates are rewritten together, so the visible part shows the
		// matching part of the texture instead of a squeezed full image.
		updateBuffer(xCoords, yCoords);
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		// the corner coordinates are drawn as a triangle fan
		this.mSpriteVertexBufferObject.draw(GLES20.GL_TRIANGLE_FAN, vertexCount);
	}
}
