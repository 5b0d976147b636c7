// Stand-in for AndEngine's org.andengine.input.touch.controller.MultiTouchController.
package org.andengine.input.touch.controller;

import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

/**
 * Hands on a TouchEvent for the pointer that changed (down, up) or for every pointer (move,
 * cancel).
 */
public class MultiTouchController implements ITouchController {
	private ITouchEventCallback mTouchEventCallback;

	@Override
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback) {
		this.mTouchEventCallback = pTouchEventCallback;
	}

	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent) {
		if (this.mTouchEventCallback == null) {
			return;
		}
		final int action = pMotionEvent.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.fire(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.fire(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.fire(pMotionEvent, i, action);
				}
				break;
			default:
				break;
		}
	}

	private void fire(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		this.mTouchEventCallback.onTouchEvent(TouchEvent.obtain(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction,
				pMotionEvent.getPointerId(pPointerIndex), pMotionEvent));
	}
}
