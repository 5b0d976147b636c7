/*
 * Modifier listener that SlidingPopup.onHidden attaches to the panel's slide-out move. It
 * therefore runs its optional callback, with a null argument, once the panel has left the screen.
 * A null callback does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HidePopupListener implements IEntityModifier.IEntityModifierListener {
	
	final SlidingPopup owner;
	private final Callback callback;

	HidePopupListener(SlidingPopup owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		if (callback != null) {
			callback.onCallback(null);
		}
	}
}
