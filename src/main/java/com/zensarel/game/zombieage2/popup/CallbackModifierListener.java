package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.c.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Runs an optional callback when the entity modifier finishes. Nothing happens on start. Serves
 * MissionFailedScene and BasePopup's hide animation alike, leaving the owner's buttons as they are.
 */
class CallbackModifierListener implements IEntityModifier.IEntityModifierListener{

	final BaseScene owner;

	private final Callback callback;

	CallbackModifierListener(BaseScene owner, Callback callback){
		this.owner = owner;
		this.callback = callback;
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

	/**
	 * A null callback is allowed and simply skipped. The callback always receives null.
	 */
	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		if (callback != null)
		{
			callback.onCallback(null);
		}
	}
}
