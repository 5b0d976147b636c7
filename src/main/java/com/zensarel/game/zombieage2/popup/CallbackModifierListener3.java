/*
 * Modifier listener that runs an optional callback, with a null argument, when its modifier
 * finishes, and does nothing when the modifier starts. A null callback makes the listener do
 * nothing at all.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener3 implements
		IEntityModifier.IEntityModifierListener {
	
	final PauseScene owner;
	private final Callback callback;

	CallbackModifierListener3(PauseScene owner, Callback callback) {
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
