/*
 * Turns GestureDetector callbacks into scroller movement: onDown stops any running animation,
 * onScroll drags content within soft limits, onFling starts a half-second eased move, and
 * onSingleTapUp selects the item under the last touch. Each callback reaches the scroller through
 * the GestureSetupTask and records what happened in the flinging, selecting and scrolling flags,
 * which PagedScroller.snapToItem reads and clears on release.
 */
package com.zensarel.game.fw.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.ease.EaseSineOut;

class ScrollGestureListener implements GestureDetector.OnGestureListener
{
	final GestureSetupTask task;

	ScrollGestureListener(GestureSetupTask task) {
		this.task = task;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		task.scroller.cancelModifier();
		// Selection only happens when no drag, fling or tap has occurred since the last release;
		// items are tested in order and the first one containing the touch wins.
		if (!task.scroller.flinging && !task.scroller.selecting && !task.scroller.scrolling)
		{
			for (int i = 0; i < task.scroller.itemCount; i++)
			{
				RectangularShape item = task.scroller.items.get(i);
				if (item.contains(task.scroller.touchX, task.scroller.touchY))
				{
					task.scroller.selectedIndex = i;
					task.scroller.onItemSelected(task.scroller.touchX, task.scroller.touchY, i, item);
					if (task.scroller.overlay != null)
					{
						GameUtils.setVisibleAndUpdate(task.scroller.overlay, true);
						// The overlay is drawn 2 units up and left of the item's corner.
						task.scroller.overlay.setPosition(item.getX() - 2, item.getY() - 2);
					}
					// Makes the following release skip snapToItem, so the list stays where it was
					// tapped.
					task.scroller.selecting = true;
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float disX, float disY)
	{
		switch (task.scroller.orientation)
		{
			case PagedScroller.VERTICAL:
				float x1 = task.scroller.content.getX();
				// GestureDetector distances are previous minus current position, so subtracting
				// the scaled value makes content follow the finger.
				float y1 = task.scroller.content.getY() - disY * RGame.SCALE_FACTOR;
				// Content may overshoot either end by half an item; e.g. itemHeight 100 lets Y
				// reach 50 above the start.
				float limitTopScroll = -task.scroller.contentHeight + task.scroller.viewHeight - task.scroller.itemHeight * 0.5f - task.scroller.spacingY;
				float limitBottomScroll = task.scroller.itemHeight * 0.5f;

				// A single item gets a wider range, letting it be dragged almost across the whole
				// view.
				if (task.scroller.itemCount == 1)
				{
					limitTopScroll = -task.scroller.contentHeight + task.scroller.marginTop
								+ task.scroller.itemHeight * 0.25f;
					limitBottomScroll = task.scroller.viewHeight - task.scroller.marginBottom
								- task.scroller.itemHeight * 0.25f;
				}

				if (y1 >= limitBottomScroll)
				{
					y1 = limitBottomScroll;
				}

				if (y1 < limitTopScroll)
				{
					y1 = limitTopScroll;
				}

				task.scroller.content.setPosition(x1, y1);
				break;
			case PagedScroller.HORIZONTAL:
				float x = task.scroller.content.getX() - disX * RGame.SCALE_FACTOR;
				// e.g. itemWidth 100 lets content move 50 right of its start; the left limit
				// overshoots by a quarter item.
				float limitRightScroll = task.scroller.itemWidth * 0.5f;
				float limitLeftScroll = -task.scroller.contentWidth + task.scroller.marginLeft
						+ task.scroller.viewWidth - task.scroller.itemWidth * 0.25f;

				if (task.scroller.itemCount == 1)
				{
					limitLeftScroll = -task.scroller.contentWidth + task.scroller.marginLeft
							+ task.scroller.itemWidth * 0.25f;
					limitRightScroll = task.scroller.viewWidth
							- task.scroller.marginRight - task.scroller.itemWidth
							* 0.25f;
				}

				if (x > limitRightScroll)
				{
					x = limitRightScroll;
				}

				if (x < limitLeftScroll)
				{
					x = limitLeftScroll;
				}

				task.scroller.content.setPosition(x, task.scroller.content.getY());
				break;
		}
		// Set for every scroll callback, which blocks tap selection until the release clears it.
		task.scroller.scrolling = true;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		float tempX1 = task.scroller.content.getX();
		float tempY1 = task.scroller.content.getY();

		// Projects 0.3 seconds of velocity and truncates to item pitch: x = -100, velocityX =
		// -1000 and pitch 120 give -400 / 120 = -3.33, cut to -3, so newX1 = -360. Vertical mode
		// discards this and moves by velocity without snapping.
		float distance1 = (tempX1 + velocityX * .3f)
				/ (task.scroller.itemWidth + task.scroller.spacingX);
		float newX1 = (int) distance1 * (task.scroller.itemWidth + task.scroller.spacingX);
		float newY1 = tempY1 + velocityY * .3f;

		switch (task.scroller.orientation)
		{
			case PagedScroller.VERTICAL:
				// A downward fling is capped at 0; an upward one stops at the last row less
				// marginBottom and spacingY.
				if (velocityY > 0)
				{
					newY1 = Math.min(0, newY1);
				}
				else
				{
					newY1 = Math.max(-task.scroller.contentHeight + task.scroller.viewHeight
							- task.scroller.marginBottom - task.scroller.spacingY, newY1);
				}
				newX1 = tempX1;
				break;

			case PagedScroller.HORIZONTAL:
				// A rightward fling is capped at -marginLeft; a leftward one stops where the
				// content's right edge meets the view less marginRight.
				if (velocityX > 0)
				{
					newX1 = Math.min(-task.scroller.marginLeft, newX1);
				}
				else
				{
					newX1 = Math.max(-task.scroller.contentWidth + task.scroller.viewWidth
							- task.scroller.marginRight, newX1);
				}
				newY1 = tempY1;
				break;
		}

		// Stored in scrollModifier so a new touch's onDown can stop it; FlingModifierListener
		// clears the field when it ends.
		task.scroller.scrollModifier = new MoveModifier(.5f, tempX1, newX1,
				tempY1, newY1, new FlingModifierListener(this), EaseSineOut.getInstance());

		task.scroller.content.registerEntityModifier(task.scroller.scrollModifier);

		task.scroller.updateVisibility(newX1);
		// The fling arrives during ACTION_UP handling, so this flag makes onTouch's following
		// snapToItem skip the snap.
		task.scroller.flinging = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		// Touching down freezes a running snap or fling at its current position.
		task.scroller.cancelModifier();
		return true;
	}
}
