package com.zensarel.game.fw.c;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * A scene drawn and touched in the coordinates of its own camera, with helpers
 * to center shapes in that camera.
 */
public class CameraCenteredScene extends BaseScene {
	protected Camera camera;

	public CameraCenteredScene(int sceneId, Camera camera) {
		super(sceneId);
		setCamera(camera);
    }

	/**
	 * Gets the current camera this scene is running on.
	 */
	public Camera getCamera2() {
		return camera;
	}

	/**
	 * Sets the current active scene camera.
	 */
	public void setCamera(final Camera camera) {
		this.camera = camera;
	}

	/**
	 * Centers the given shape in the camera.
	 */
	public void centerInCamera(IAreaShape center) {
		// Example: camera width 800 and shape width 200 give x = 300.
		center.setPosition((camera.getWidth() - center.getWidth()) * 0.5f,
				(camera.getHeight() - center.getHeight()) * 0.5f);
	}
	
	/**
	 * Center an IAreaShape horizontally
	 */
	public void centerHorizontally(IAreaShape center) {
		center.setPosition((camera.getWidth() - center.getWidth()) * 0.5f,
				center.getY());
	}
	
	/**
	 * Center an IAreaShape vertically
	 */
	public void centerVertically(IAreaShape center) {
		center.setPosition(center.getX(),
				(camera.getHeight() - center.getHeight()) * 0.5f);
	}

	@Override
	protected void onApplyMatrix(GLState pGLState, Camera pCamera) {
		// Draws with this scene's own camera matrix, not the camera passed in.
		camera.onApplyCameraSceneMatrix(pGLState);
	}

	@Override
	protected boolean onChildSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		// A child camera scene expects scene coordinates, so the event is converted before
		// dispatch and back afterwards, leaving it in camera coordinates for the caller.
		if (mChildScene instanceof CameraScene) {
			camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
			final boolean handled = super
					.onChildSceneTouchEvent(pSceneTouchEvent);
			camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);

			return handled;

		}

		return super.onChildSceneTouchEvent(pSceneTouchEvent);
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		boolean handled = false;

		// Without a camera, touches are never handled.
		if (camera == null) {
			return handled;
		}

		camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);

		if (super.onSceneTouchEvent(pSceneTouchEvent)) {
			handled = true;
		} else {
			// An unhandled event is returned to scene coordinates for the next receiver; a handled
			// one stays converted.
			camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		}

		return handled;
	}
}
