/*
 * Clears the scroller's scrollModifier field when a fling animation finishes, reaching the
 * scroller through the gesture listener's setup task, so a later cancelModifier finds nothing to
 * unregister.
 */
package com.zensarel.game.fw.scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingModifierListener implements IEntityModifier.IEntityModifierListener {
	final ScrollGestureListener listener;

	FlingModifierListener(ScrollGestureListener listener) {
		this.listener = listener;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		listener.task.scroller.scrollModifier = null;
	}
}
