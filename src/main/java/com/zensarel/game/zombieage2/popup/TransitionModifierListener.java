/*
 * Drives MissionFailedScene's transition. When it starts, it calls the framework AdManager check
 * with true. When it finishes, it runs the optional callback and then refreshes missionFrame, so
 * the callback always happens before the refresh.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class TransitionModifierListener implements IEntityModifier.IEntityModifierListener{

	final MissionFailedScene owner;

	private final Callback callback;

	TransitionModifierListener(MissionFailedScene owner, Callback callback){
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
		AdManager.checkAdmobOnly(true);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		if (callback != null)
		{
			callback.onCallback(null);
		}
		owner.missionFrame.refresh();
	}
}
