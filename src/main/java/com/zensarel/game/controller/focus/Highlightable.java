/*
 * A scene shape that can toggle a highlight, report being active and give its size.
 */
package com.zensarel.game.controller.focus;

import org.andengine.entity.shape.IShape;

public interface Highlightable extends IShape {

	public void setHighlighted(boolean highlight);

	public boolean isActive();

	public float getHeight();

	public float getWidth();

}
