// Stand-in for AndEngine's org.andengine.entity.scene.CameraScene.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene laid out and touched in the coordinates of its own camera.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mCamera == null) {
			return false;
		}
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		if (super.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return false;
	}
}
