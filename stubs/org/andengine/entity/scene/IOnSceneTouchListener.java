// Stand-in for AndEngine's org.andengine.entity.scene.IOnSceneTouchListener.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Gets the touches that no touch area of the scene handled.
 */
public interface IOnSceneTouchListener {
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
}
