/*
 * Modifier listener placed on the Next button's slide-out, the last of the dialog's exit moves to
 * end (0.7 s). When the move finishes it passes null to the stored callback; a null callback is
 * skipped, and the start event does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitModifierListener implements IEntityModifier.IEntityModifierListener {

	final MissionCompleteDialog dialog;
	private final Callback callback;

	ExitModifierListener(MissionCompleteDialog dialog, Callback callback) {
		this.dialog = dialog;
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
