/*
 * A modifier listener on the HUD's exit zoom: when the zoom finishes, it sets the owning Hud back
 * to scale 1, so the HUD ends at normal size whatever scale the zoom stopped at.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Leaves the HUD at its normal scale after the exit zoom.
 */
class ExitScaleListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	ExitScaleListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.setScale(1f);
	}
}
