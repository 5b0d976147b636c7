package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierCloseListener implements IEntityModifier.IEntityModifierListener {
	final MainMenuScene2 menu;
	
	ModifierCloseListener(final MainMenuScene2 menu) {
		this.menu = menu;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The ready button's label fades in when the modifier finishes; its start is ignored.
		menu.readyButton.fadeIn();
	}
}
