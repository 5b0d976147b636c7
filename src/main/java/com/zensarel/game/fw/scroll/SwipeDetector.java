/*
 * Abstract touch detector that passes each managed AndEngine touch event's MotionEvent to an
 * Android GestureDetector and maps its callbacks onto abstract hooks: double tap, fling as swipe,
 * scroll as drag, confirmed single tap, and tap release as press. A fling reaches onSwipe only for
 * axes whose start-to-end movement exceeds the threshold, 120 unless another is given; velocity on
 * other axes is zeroed. Subclasses implement the five hooks, and their return values become the
 * handled result of the touch event.
 */
package com.zensarel.game.fw.scroll;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

public abstract class SwipeDetector extends BaseDetector {
	// ===========================================================
	// Fields
	// ===========================================================

	private final GestureDetector gestureDetector;

	/**
	 * Minimum movement in pixels along one axis, between fling start and end, for that axis to
	 * count.
	 */
	private static final float DEFAULT_THRESHOLD = 120f;

	public SwipeDetector(final Context pContext) {
		this(pContext, DEFAULT_THRESHOLD);
	}

	public SwipeDetector(final Context pContext, final float pThreshold) {
		this.gestureDetector = new GestureDetector(pContext, new GestureAdapter(
				pThreshold));
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		// The GestureDetector's result, which carries back the hook's return value, tells
		// AndEngine whether the event was handled.
		return this.gestureDetector
				.onTouchEvent(pSceneTouchEvent.getMotionEvent());
	}

	/**
	 * Nothing to clear: the adapter keeps only its threshold.
	 */
	@Override
	public void reset() {

	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract boolean onSingleTap();

	protected abstract boolean onSwipe(final float pVelocityX,
			final float pVelocityY);

	protected abstract boolean onDoubleTap2();

	protected abstract boolean onDrag(final float pDistanceX,
			final float pDistanceY);

	protected abstract boolean onPress();

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class GestureAdapter extends GestureDetector.SimpleOnGestureListener {
		private final float threshold;

		public GestureAdapter(float pThreshold) {
			this.threshold = pThreshold;
		}

		@Override
		public boolean onDoubleTap(final MotionEvent pMotionEvent) {
			return SwipeDetector.this.onDoubleTap2();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// e.g. a fling from x 100 to 300 and y 200 to 250 with threshold 120 keeps velocityX
			// (200 > 120) but zeroes velocityY (50), so onSwipe receives (velocityX, 0).
			float newVX = velocityX;
			float newVY = velocityY;
			// ignore velocity on an axis whose movement stays within the threshold
			if (!((e1.getX() - e2.getX()) > threshold)
					&& !((e2.getX() - e1.getX()) > threshold)) {
				newVX = 0f;
			}

			if (!((e1.getY() - e2.getY()) > threshold)
					&& !((e2.getY() - e1.getY()) > threshold)) {
				newVY = 0f;
			}

			// no swipe when neither axis passed the threshold
			if (newVX == 0f && newVY == 0f) {
				return false;
			} else {
				return SwipeDetector.this.onSwipe(newVX, newVY);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return SwipeDetector.this.onDrag(distanceX, distanceY);
		}

		/**
		 * Fires only after the double-tap timeout, so one tap gives onPress at once and
		 * onSingleTap later unless it turns into a double tap.
		 */
		@Override
		public boolean onSingleTapConfirmed(final MotionEvent pMotionEvent) {
			return SwipeDetector.this.onSingleTap();
		}
		
		@Override
		public boolean onSingleTapUp(final MotionEvent pMotionEvent) {
			return SwipeDetector.this.onPress();
		}
	}
}
