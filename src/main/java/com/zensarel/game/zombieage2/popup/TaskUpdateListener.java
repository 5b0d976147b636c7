/*
 * Records a successful mission when its modifier finishes. It marks the slot completed, and also
 * the mission once the tutorial is over. It then updates whichever of the slot's trackers 0, 9, 6
 * and 4 are present, skipping any that return null. Finally it waits 0.75 seconds before
 * DelayFinishListener continues with the same slot and mission.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.view.ProgressTracker;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TaskUpdateListener implements IEntityModifier.IEntityModifierListener{

	final MainMenuScene owner;

	private final SlotProvider task;

	TaskUpdateListener(MainMenuScene owner, SlotProvider task){
		this.owner = owner;
		this.task = task;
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
		final Mission profile = task.getMission();
		task.setCompleted(true);

		if (GameData.getInstance().isTutorialOver())
		{
			profile.setCompleted(true);
		}

		ProgressTracker pTask = task.getTracker(0);

		if (pTask != null)
		{
			// Health is passed as a whole percentage; for example, 30 of 120 gives 25.
			pTask.applyValueBelow(owner.characterManager.getHealth() * 100 / owner.characterManager.getMaxHealth());
		}

		pTask = task.getTracker(9);

		if (pTask != null)
		{

			// The tracker is completed only when the gun's level reaches the tracker limit and
			// indexOfId in the mission gun data does not return -1. For example, a level 2 gun
			// against a limit of 3 gives -1.
			int unlocked = Gun.get(pTask.getTarget()).getLevel() >= pTask.getLimit() ? owner.missionController.getGunData().indexOfId(pTask.getTarget()) : -1;

			if (unlocked != -1)
			{
				pTask.setCompleted(true);
			}
			else
			{
				pTask.setCompleted(false);
			}
		}

		pTask = task.getTracker(6);

		if (pTask != null)
		{
			pTask.applyValueBelow(owner.produceManager.getHealth() * 100 / owner.produceManager.getMaxHealth());
		}

		pTask = task.getTracker(4);
		Logger.error("pTask = " + pTask);
		if (pTask != null)
		{
			pTask.applyValueAbove((int) task.getScore());
		}

		// The delay is registered on MainMenuScene itself, so it counts down with that scene's
		// updates.
		owner.registerEntityModifier(new DelayModifier(0.75f, new DelayFinishListener(this, task, profile)));
	}
}
