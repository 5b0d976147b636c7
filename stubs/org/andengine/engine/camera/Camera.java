// Stand-in for AndEngine's Camera: the visible rectangle of the scene and the surface it is shown on; no projection matrix.
package org.andengine.engine.camera;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * The scene rectangle [xMin, xMax] x [yMin, yMax] is shown on a surface of surfaceWidth x
 * surfaceHeight pixels.
 */
public class Camera {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	protected int mSurfaceWidth;
	protected int mSurfaceHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
		// Until the engine learns the real surface, one camera unit is one pixel.
		this.mSurfaceWidth = (int) pWidth;
		this.mSurfaceHeight = (int) pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getXMax() {
		return this.mXMax;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) * 0.5f;
	}

	/**
	 * Moves the rectangle, keeping its size, so that it is centred on (pCenterX, pCenterY).
	 */
	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	public int getSurfaceWidth() {
		return this.mSurfaceWidth;
	}

	public int getSurfaceHeight() {
		return this.mSurfaceHeight;
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/**
	 * Nothing to apply: there is no GL matrix.
	 */
	public void onApplyCameraSceneMatrix(final GLState pGLState) {
	}

	/**
	 * Surface pixels to scene coordinates.
	 */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float relativeX = pSurfaceTouchEvent.getX() / pSurfaceWidth;
		final float relativeY = pSurfaceTouchEvent.getY() / pSurfaceHeight;
		pSurfaceTouchEvent.set(this.mXMin + relativeX * this.getWidth(), this.mYMin + relativeY * this.getHeight());
	}

	/**
	 * Scene coordinates to coordinates relative to the camera's top left corner, as a scene drawn
	 * in camera space (a HUD or CameraScene) sees them.
	 */
	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.set(pSceneTouchEvent.getX() - this.mXMin, pSceneTouchEvent.getY() - this.mYMin);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		pCameraSceneTouchEvent.set(pCameraSceneTouchEvent.getX() + this.mXMin, pCameraSceneTouchEvent.getY() + this.mYMin);
	}
}
