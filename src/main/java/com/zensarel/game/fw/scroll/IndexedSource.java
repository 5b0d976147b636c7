/*
 * Read-only indexed access: size() gives the element count and get(index) returns one element.
 */
package com.zensarel.game.fw.scroll;

public interface IndexedSource<T> {
    int size();

    T get(int index);
}
