/*
 * Bridges an AndEngine entity modifier to a scene Callback. MainMenuScene2.onAttached attaches it
 * to the option button's slide, which is the last entrance move to finish.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener2 implements IEntityModifier.IEntityModifierListener {

	final MainMenuScene2 scene;
	private final Callback callback;

	CallbackModifierListener2(MainMenuScene2 MainMenuScene2, Callback pCallback) {
		super();
		this.scene = MainMenuScene2;
		this.callback = pCallback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// A null callback is allowed and is skipped; when present, it is always called with null
		// as its value.
		if (callback != null) {
			callback.onCallback(null);
		}
	}
}
