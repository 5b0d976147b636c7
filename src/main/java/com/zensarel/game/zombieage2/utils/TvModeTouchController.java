/*
 * Clears the TV-mode override on every touch event unless it is locked, then passes the event on
 * to normal multi-touch handling.
 */
package com.zensarel.game.zombieage2.utils;

import android.view.MotionEvent;

import org.andengine.input.touch.controller.MultiTouchController;

public class TvModeTouchController extends MultiTouchController {

	@Override
	public void onHandleMotionEvent(MotionEvent pMotionEvent) {
		// any touch event, detach TV mode override
	    DeviceUtils.setTvModeOverride(false);
		super.onHandleMotionEvent(pMotionEvent);
	}

}
