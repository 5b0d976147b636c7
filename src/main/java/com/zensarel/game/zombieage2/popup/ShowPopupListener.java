/*
 * Modifier listener that SlidingPopup.onAttached attaches to the panel's slide-in move. When the
 * move finishes, it runs the optional callback with a null argument and then sets the popup
 * interactive, so touches and back() work from then on.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowPopupListener implements IEntityModifier.IEntityModifierListener {
	
	final SlidingPopup owner;
	private final Callback callback;

	ShowPopupListener(SlidingPopup owner, Callback callback) {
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
		owner.interactive = true;
	}
}
