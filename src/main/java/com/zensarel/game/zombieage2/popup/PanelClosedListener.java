/*
 * Runs the callback passed to MissionCompleteScene.onHidden when the back button's exit slide
 * finishes, so the caller hears only after the scene has left the screen. A null callback is
 * skipped.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class PanelClosedListener implements IEntityModifier.IEntityModifierListener {
	@SuppressWarnings("unused")
	final MissionCompleteScene owner;

	private final Callback<Void> callback;

	PanelClosedListener(MissionCompleteScene missionCompleteScene,
			Callback<Void> callback) {
		this.owner = missionCompleteScene;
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
