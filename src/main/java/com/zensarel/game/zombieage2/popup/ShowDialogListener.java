/*
 * Starts the mission-failure chain and does nothing when the modifier starts. When the modifier
 * finishes, it attaches scene 15 to scene 10 with an AfterDialogCallback, which reaches
 * MainMenuScene through this listener's owner.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowDialogListener implements IEntityModifier.IEntityModifierListener{

	final MainMenuScene owner;

	ShowDialogListener(MainMenuScene owner){
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		SceneManager.getScene2(15).attachTo(SceneManager.getScene2(10), false, true, new AfterDialogCallback(this));
	}
}
