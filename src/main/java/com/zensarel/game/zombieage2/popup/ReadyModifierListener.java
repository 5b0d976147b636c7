/*
 * Listens to the ready button's 0.75 s delay from MainMenuScene2.onAttached. When the delay ends,
 * it highlights the ready button and re-enables the scene's controller, which prepare had
 * disabled.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScene2 scene;

	ReadyModifierListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.readyButton.setHighlighted(true);
		ControllerMapManager.getInstance().getController(scene.getSceneId()).setActive(true);
	}
}
