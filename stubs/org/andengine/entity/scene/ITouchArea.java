// Stand-in for AndEngine's org.andengine.entity.scene.ITouchArea.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Something a scene hit-tests and hands touches to.
 */
public interface ITouchArea {
	public boolean contains(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	/**
	 * @return whether the touch was handled here.
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
