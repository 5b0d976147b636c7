/*
 * Keeps a list of shapes taken from a pool that builds them with createShape() and configures them
 * with initShape(). size() reports the requested count, while the list may hold fewer shapes until
 * get or setCount creates them.
 */
package com.zensarel.game.fw.scroll;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.zensarel.game.fw.resource.GameUtils;

import org.andengine.entity.shape.RectangularShape;

/**
 * Keeps a number of visible shapes, taking them from a pool and returning
 * them to it when the count shrinks.
 *
 * @param <T>
 */
public abstract class ShapeList<T extends RectangularShape> implements IndexedSource<T> {

    /**
     * Defaults to 1 and holds the last constructor or setCount value, not the number of shapes
     * held.
     */
    protected int count = 1;
    protected Array<T> shapes;
    protected Pool<T> pool;

    public ShapeList() {
        shapes = new Array<T>();
        pool = new ShapePool(this);
    }

    public ShapeList(int count) {
        this();
        this.count = count;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public T get(int index) {
        return getOrCreate(index);
    }

    protected abstract void initShape(T shape,
                                      int index);

    public T getOrCreate(int index) {
        T shape;

        // A miss takes one shape from the pool, appends it and initialises it; a hit only makes
        // the existing shape visible again.
        if (index >= shapes.size) {
            shape = pool.obtain();
            shapes.add(shape);

            GameUtils.setVisibleAndUpdate(shape, true);
            initShape(shape, index);
        } else {
            shape = shapes.get(index);

            GameUtils.setVisibleAndUpdate(shape, true);
        }

        return shape;
    }

    protected abstract T createShape();

    public void setCount(int count) {
        this.count = count;

        int actualCount = shapes.size;
        // Shapes added here are initialised but not made visible; getOrCreate does that when they
        // are fetched.
        for (int i = 0; i < count; i++) {
            if (i >= actualCount) {
                T shape = pool.obtain();

                initShape(shape, i);
                shapes.add(shape);
            }
        }

        // Removes from the end down to the new count, hiding each shape and returning it to the
        // pool. Going from 5 shapes to setCount(2) frees indices 4, 3 and 2; a negative count is
        // clamped to 0, so every shape is freed.
        for (int i = actualCount - 1; i >= Math.max(this.count, 0); i--) {
            T shape = shapes.removeIndex(i);

            if (shape != null) {
                GameUtils.setVisibleAndUpdate(shape, false);
                pool.free(shape);
            }
        }
    }

    public Array<T> getShapes() {
        return shapes;
    }
}
