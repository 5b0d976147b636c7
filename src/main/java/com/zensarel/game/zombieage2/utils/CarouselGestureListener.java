/*
 * Turns Android gesture callbacks into carousel motion, reaching the carousel through owner.owner
 * (setup task, then carousel) and reading and writing its package fields directly. onDown and
 * onSingleTapUp cancel any running snap or fling. onScroll drags the content along the orientation
 * axis within elastic limits, and onFling starts a 0.5 s eased move toward an item boundary. Each
 * handler sets a flag that CardCarousel.snapIfIdle reads and clears on finger-up.
 */
package com.zensarel.game.zombieage2.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.zombieage2.cards.SelectorSprite;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

class CarouselGestureListener implements GestureDetector.OnGestureListener {

    final GestureSetupTask owner;

    CarouselGestureListener(GestureSetupTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.owner.owner.cancelScroll();
        // Acts only if nothing else happened in this touch; the first item containing the touch
        // wins.
        if (!this.owner.owner.wasFlung && !this.owner.owner.wasTapped && !this.owner.owner.wasScrolled) {
            int i = 0;
            while (i < this.owner.owner.itemCount) {
                SelectorSprite item = this.owner.owner.itemSource.get(i);
                if (item.contains(this.owner.owner.touchX, this.owner.owner.touchY)) {
                    this.owner.owner.onItemSelecting(this.owner.owner.touchX, this.owner.owner.touchY, i, item);
                    this.owner.owner.setSelectedIndex(i);
                    if (this.owner.owner.indicatorSprite != null) {
                        GameUtils.setVisibleAndUpdate(this.owner.owner.indicatorSprite, true);
                        // The indicator uses a fixed unscaled 2 offset, unlike the scaled selector
                        // padding.
                        this.owner.owner.indicatorSprite.setPosition(item.getX() - 2.0f, item.getY() - 2.0f);
                    }
                    this.owner.owner.wasTapped = true;
                    break;
                }
                i++;
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.owner.owner.orientation) {
            case CardCarousel.ORIENTATION_HORIZONTAL:
                // Android's distanceX is the previous position minus the current one, so
                // subtracting it moves content with the finger.
                float realX = this.owner.owner.content.getX() - (RGame.SCALE_FACTOR * distanceX);
                // Allows dragging half an item beyond the last-item limit that snapping restores,
                // and half an item right of the start. A single item gets quarter-item limits
                // instead.
                float minX = ((this.owner.owner.viewWidth - ((float) this.owner.owner.marginRight)) - this.owner.owner.itemSource.get(this.owner.owner.itemCount - 1).getX()) - (this.owner.owner.itemWidth * 1.5f);
                float maxX = this.owner.owner.itemWidth * 0.5f;
                if (this.owner.owner.itemCount == 1) {
                    minX = (-this.owner.owner.contentWidth) + this.owner.owner.marginLeft + (this.owner.owner.itemWidth * 0.25f);
                    maxX = (this.owner.owner.viewWidth - this.owner.owner.marginRight) - (this.owner.owner.itemWidth * 0.25f);
                }
                if (!(realX <= maxX)) {
                    realX = maxX;
                }
                if (!(realX >= minX)) {
                    realX = minX;
                }
                this.owner.owner.content.setPosition(realX, this.owner.owner.content.getY());
                break;
            case CardCarousel.ORIENTATION_VERTICAL:
                float realY = this.owner.owner.content.getY() - (RGame.SCALE_FACTOR * distanceY);
                float minY = ((-this.owner.owner.contentHeight) + this.owner.owner.viewHeight) - (this.owner.owner.itemHeight * 0.5f)  - this.owner.owner.spacingY;
                float maxY = this.owner.owner.itemHeight * 0.5f;
                if (this.owner.owner.itemCount == 1) {
                    minY = (-this.owner.owner.contentHeight) + this.owner.owner.marginTop + (this.owner.owner.itemHeight * 0.25f);
                    maxY = (this.owner.owner.viewHeight - this.owner.owner.marginBottom) - (this.owner.owner.itemHeight * 0.25f);
                }
                if (!(realY < maxY)) {
                    realY = maxY;
                }
                if (!(realY >= minY)) {
                    realY = minY;
                }
                this.owner.owner.content.setPosition(this.owner.owner.content.getX(), realY);
                break;
        }
        this.owner.owner.wasScrolled = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float endX;
        float endY;
        float startX = this.owner.owner.content.getX();
        float startY = this.owner.owner.content.getY();
        float endX2 = 0.0f;
        // Projects 0.3 s of velocity ahead of the current position.
        float endY2 = ((0.3f * velocityY) + startY);
        switch (this.owner.owner.orientation) {
            case CardCarousel.ORIENTATION_HORIZONTAL:
                // E.g. startX -100, velocityX -1000: projected -400 over a step of 110 gives -3,
                // so pos 3. A positive projection means before the start and maps to item 0.
                int pos = (int) (((0.3f * velocityX) + startX) / (this.owner.owner.itemWidth + this.owner.owner.spacingX));
                if (pos >= 0) {
                    pos = 0;
                } else {
                    pos *= -1;
                }
                if (pos >= this.owner.owner.itemCount) {
                    pos = this.owner.owner.itemCount - 1;
                }
                float maxOverScroll = -this.owner.owner.itemSource.get(pos).getX();
                // A rightward fling moves back toward the start and is capped at marginLeft; a
                // leftward one stops at the last-item limit.
                if (velocityX > 0.0f) {
                    endX = Math.min(this.owner.owner.marginLeft, maxOverScroll);
                    endY = startY;
                    break;
                }
                endX = Math.max(((this.owner.owner.viewWidth - ((float) this.owner.owner.marginRight)) - this.owner.owner.itemSource.get(this.owner.owner.itemCount - 1).getX()) - this.owner.owner.itemWidth, maxOverScroll);
                endY = startY;
                break;
            case CardCarousel.ORIENTATION_VERTICAL:
                if (velocityY > 0.0f) {
                    endX = startX;
                    endY = Math.min(0.0f, endY2);
                    break;
                } else {
                    endX = startX;
                    endY = Math.max(((-this.owner.owner.contentHeight) + this.owner.owner.viewHeight) - this.owner.owner.marginBottom - this.owner.owner.spacingY, endY2);
                    break;
                }
            default:
                endX = endX2;
                endY = endY2;
                break;
        }
        this.owner.owner.scrollModifier = new MoveModifier(0.5f, startX, endX, startY, endY, new FlingEndListener(this), EaseSineOut.getInstance());
        this.owner.owner.content.registerEntityModifier(this.owner.owner.scrollModifier);
        this.owner.owner.updateItemVisibility(endX);
        // Set during onTouchEvent, before onTouch calls snapIfIdle, so the fling is not overridden
        // by a snap.
        this.owner.owner.wasFlung = true;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops a running move so a new touch grabs the content where it is.
        this.owner.owner.cancelScroll();
        return true;
    }
}
