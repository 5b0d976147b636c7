/*
 * Builds the scroller's GestureDetector when run; PagedScroller.initGestureDetector posts it to
 * the UI thread, and until it has run onTouch skips all gesture handling because the detector is
 * null.
 */
package com.zensarel.game.fw.scroll;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetupTask implements Runnable
{
	private final BaseGameActivity activity;
	final PagedScroller scroller;

	GestureSetupTask(PagedScroller scroller, BaseGameActivity activity) {
		this.scroller = scroller;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		scroller.gestureDetector = new GestureDetector(this.activity, new ScrollGestureListener(this));
	}
}
