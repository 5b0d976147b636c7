/*
 * Continues the mission-success chain after TaskUpdateListener's 0.75-second DelayModifier ends,
 * and does nothing when the delay starts. It attaches scene 16 to scene 10 and passes the same
 * slot and mission on to ResultCallback2.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.session.SlotProvider;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayFinishListener implements IEntityModifier.IEntityModifierListener{

	final TaskUpdateListener owner;

	private final SlotProvider task;

	private final Mission profile;

	DelayFinishListener(TaskUpdateListener owner, SlotProvider task, Mission profile){
		this.owner = owner;
		this.task = task;
		this.profile = profile;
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
		// The slot and mission are handed on unchanged, so ResultCallback2 reads the tracker
		// states that TaskUpdateListener set.
		SceneManager.getScene2(16).attachTo(SceneManager.getScene2(10), false, true, new ResultCallback2(this, task, profile));
	}
}
