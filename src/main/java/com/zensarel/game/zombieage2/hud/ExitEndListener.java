package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Starts the play scene's exit once the result has been shown for the exit delay.
 */
class ExitEndListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	ExitEndListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.listener.playExitAnimation();
	}
}
