// Stand-in for AndEngine's org.andengine.entity.scene.IOnAreaTouchListener.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Gets the touches on a scene's touch areas that the areas themselves did not handle.
 */
public interface IOnAreaTouchListener {
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY);
}
