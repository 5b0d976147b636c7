/*
 * Marks MissionCompleteScene as opened when the back button's entry slide finishes, which is what
 * lets back() navigate. The start event does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PanelOpenedListener implements IEntityModifier.IEntityModifierListener {
	@SuppressWarnings("unused")
	final MissionCompleteScene owner;

	PanelOpenedListener(MissionCompleteScene missionCompleteScene) {
		this.owner = missionCompleteScene;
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
		// Writes the package field directly. prepare and onHidden clear it again at the start of
		// each transition.
		owner.opened = true;
	}
}
