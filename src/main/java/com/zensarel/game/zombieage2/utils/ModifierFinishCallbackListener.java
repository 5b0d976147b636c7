package com.zensarel.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Modifier Listener that invoke given callback at the end.
 * 
 */
class ModifierFinishCallbackListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * May be null; finishing the modifier then does nothing.
	 */
	private final Callback callback;

	/**
	 * Constructor. Save the given callback.
	 * 
	 * @param callback
	 */
	ModifierFinishCallbackListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		// The callback always receives null as its argument.
		if (callback != null)
			callback.onCallback(null);
	}

	/**
	 * Start events are ignored; only completion is reported.
	 */
	@Override
	public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
	}
}
