package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Runs an optional callback when the entity modifier finishes. Nothing happens on start.
 */
class CallbackModifierListener implements IEntityModifier.IEntityModifierListener{

	final MissionFailedScene owner;

	private final Callback callback;

	CallbackModifierListener(MissionFailedScene owner, Callback callback){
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
