/*
 * Modifier listener that, when its modifier finishes, hides the Hud's goSprite and stops its
 * updates. The finished animation then leaves the sprite neither drawn nor ticked.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HidePanelAltListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	HidePanelAltListener(Hud hud) {
		this.owner = hud;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.goSprite.setVisible(false);
		owner.goSprite.setIgnoreUpdate(true);
	}
}
