/*
 * Pool whose new objects come from the owning ShapeList's createShape(), so each list decides what
 * kind of shape gets pooled.
 */
package com.zensarel.game.fw.scroll;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.shape.RectangularShape;

class ShapePool extends Pool {
    final ShapeList owner;

    ShapePool(ShapeList owner) {
        this.owner = owner;
    }

    @Override
    protected Object newObject() {
        return createShape();
    }

    protected RectangularShape createShape() {
        return owner.createShape();
    }
}
