/*
 * Modifier listener that, when its modifier finishes, hides the Hud's warningSprite, stops its
 * updates and resets its progress to 0. The sprite then starts from zero the next time it is
 * shown.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HidePanelListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	HidePanelListener(Hud hud) {
		this.owner = hud;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.warningSprite.setVisible(false);
		owner.warningSprite.setIgnoreUpdate(true);
		owner.warningSprite.setProgress(0f);
	}
}
