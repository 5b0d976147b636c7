/*
 * Restarts MainMenuScene's run when the modifier finishes. It sets running to true, sets elapsed
 * to 0, and starts the character manager on the slot given at construction. It then calls
 * showAd(3) on the framework AdManager, which is a different class from the data AdManager.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetModifierListener implements IEntityModifier.IEntityModifierListener{

	final MainMenuScene owner;

	private final int slot;

	ResetModifierListener(MainMenuScene owner, int slot){
		this.owner = owner;
		this.slot = slot;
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
		owner.running = true;
		owner.elapsed = 0;
		owner.characterManager.start(slot);
		AdManager.showAd(3);
	}
}
