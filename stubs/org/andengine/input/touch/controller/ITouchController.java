// Stand-in for AndEngine's org.andengine.input.touch.controller.ITouchController.
package org.andengine.input.touch.controller;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

/**
 * Turns the view's MotionEvents into TouchEvents for the engine.
 */
public interface ITouchController {
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback);

	public void onHandleMotionEvent(final MotionEvent pMotionEvent);

	/**
	 * Receives each TouchEvent, in surface coordinates (the engine converts them for its camera).
	 */
	public static interface ITouchEventCallback {
		public boolean onTouchEvent(final TouchEvent pTouchEvent);
	}
}
