/*
 * Clears PagedScroller.scrollModifier when a snap animation started by snapToItem finishes, so a
 * later cancelModifier has nothing left to unregister.
 */
package com.zensarel.game.fw.scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ScrollModifierListener implements IEntityModifier.IEntityModifierListener {
	final PagedScroller scroller;

	ScrollModifierListener(PagedScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		scroller.scrollModifier = null;
	}
}
