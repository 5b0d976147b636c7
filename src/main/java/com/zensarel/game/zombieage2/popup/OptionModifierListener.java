/*
 * Listens to the option button's 0.65 s delay from MainMenuScene2.onAttached. When the delay
 * finishes, the button fades in midway through its slide, which runs from 0.4 s to 0.9 s.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class OptionModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScene2 scene;

	OptionModifierListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	};

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.optionButton.fadeIn();
	}
}
