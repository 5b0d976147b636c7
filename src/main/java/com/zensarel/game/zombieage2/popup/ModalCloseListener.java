/*
 * Entity-modifier listener for a popup's close animation: when it finishes, it re-enables every
 * button in the owner's list, then runs the optional callback.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ModalCloseListener implements IEntityModifier.IEntityModifierListener {
	final BasePopup owner;
	private final Callback callback;
	
	ModalCloseListener(BasePopup owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		// the popup's buttons react to touches again once the animation is over
		for (int i = 0; i < owner.buttons.size; ++i) {
			owner.buttons.get(i).setClickable(true);
		}
		
		// A null callback is allowed; only the buttons are re-enabled then.
		if(callback != null) {
			callback.onCallback(null);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		
	}
}
