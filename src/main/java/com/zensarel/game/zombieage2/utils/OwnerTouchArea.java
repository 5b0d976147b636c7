/*
 * Invisible rectangle that the carousel registers as its scene touch area. While the carousel is
 * visible it forwards every scene touch event to onTouch and reports it handled. Otherwise it
 * returns false, leaving the event unhandled.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class OwnerTouchArea extends Rectangle {

    final CardCarousel owner;

    OwnerTouchArea(CardCarousel owner, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.owner = owner;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean handled = false;
        if (this.owner.isVisible()) {
            handled = true;
            this.owner.onTouch(pSceneTouchEvent);
        }
        return handled;
    }
}
