/*
 * Modifier listener that, when its modifier finishes, runs an optional callback with a null
 * argument and then marks the pause scene active again.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class EnableAfterModifierListener implements
		IEntityModifier.IEntityModifierListener {
	
	final PauseScene owner;
	private final Callback callback;

	EnableAfterModifierListener(PauseScene owner, Callback callback) {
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
		// Set after the callback, so click handlers that check isActive keep ignoring input until
		// the callback has returned.
		owner.isActive = true;
	}
}
