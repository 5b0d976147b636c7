/*
 * A modifier listener on the HUD's exit delay: when that modifier finishes, it calls onEnd on the
 * Hud's listener so the play scene can finish. The start event is ignored.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Tells the play scene that the HUD's exit sequence is over.
 */
class ExitDelayListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	ExitDelayListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.listener.onEnd();
	}
}
