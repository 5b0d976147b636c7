/*
 * Invisible touch rectangle over the scroller's view: while the scroller is visible it hands every
 * touch to PagedScroller.onTouch and consumes it, otherwise returns false and leaves the event
 * unhandled.
 */
package com.zensarel.game.fw.scroll;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollArea extends Rectangle
{
	PagedScroller scroller;
	
	ScrollArea(PagedScroller scroller, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.scroller = scroller;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (scroller.isVisible())
		{
			scroller.onTouch(pSceneTouchEvent);
			return true;
		}
		return false;
	}
}
