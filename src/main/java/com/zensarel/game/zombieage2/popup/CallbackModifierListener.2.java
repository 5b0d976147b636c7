package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Fires the optional callback when an animation finishes. Unlike ModalCloseListener, it leaves the
 * owner's buttons as they are.
 */
class CallbackModifierListener implements IEntityModifier.IEntityModifierListener {
	final BasePopup owner;
	private final Callback callback;
	
	CallbackModifierListener(BasePopup owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		if(callback != null) {
			callback.onCallback(null);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		
	}

}
