/*
 * Modifier listener that calls its callback with null when the modifier finishes, or does nothing
 * if the callback is null; the start event does nothing. GoalScene attaches it to the back
 * button's slide-out, so the hide callback runs once that slide ends.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideAnimationListener implements IEntityModifier.IEntityModifierListener {

	final GoalScene scene;
	private final Callback callback;
	
	HideAnimationListener(GoalScene scene, Callback callback) {
		this.scene = scene;
		this.callback = callback;
	}

	public void handleStart(IModifier<IEntity> pModifier, IEntity pEntity) {

	}

	public void handleFinish(IModifier<IEntity> pModifier, IEntity pEntity) {
		if (callback != null) {
			callback.onCallback(null);
		}
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
		handleFinish(iModifier, pItem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
		handleStart(iModifier, pItem);
	}
}
