/*
 * Runs the callback given to ReadyScene.onAttached when the ready button's delayed slide-in ends
 * at 0.6 s, the last entry move. A null callback is skipped, and the start event does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ReadySlideInListener implements IEntityModifier.IEntityModifierListener {
	@SuppressWarnings("unused")
	final ReadyScene owner;

	private final Callback<Void> callback;

	ReadySlideInListener(ReadyScene readyScene, Callback<Void> callback) {
		this.owner = readyScene;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(
			IModifier<IEntity> pModifier,
			IEntity pItem) {
	}

	@Override
	public void onModifierFinished(
			IModifier<IEntity> pModifier,
			IEntity pItem) {
		if (callback != null) {
			callback.onCallback(null);
		}
	}
}
