/*
 * Ends the mission-success chain of TaskUpdateListener, then DelayFinishListener, then this class,
 * and reaches MainMenuScene as owner.owner.owner. After the tutorial it copies the first two
 * trackers into the mission's tasks, updates and saves quests, advances the data AdManager and
 * completes the mission. It then shows either the LevelUpDialog or a rolled offer on scene 16.
 * During the tutorial it completes the mission with both tasks and ends the tutorial. The
 * completion is logged in both cases.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.view.ProgressTracker;

import org.andengine.util.call.Callback;

class ResultCallback2 implements Callback<Void>{

	final DelayFinishListener owner;

	private final SlotProvider task;

	private final Mission profile;

	ResultCallback2(DelayFinishListener owner, SlotProvider task, Mission profile){
		this.owner = owner;
		this.task = task;
		this.profile = profile;
	}

	@Override
	public void onCallback(Void pExtensionObject)
	{
		handleResult(pExtensionObject);
	}

	public void handleResult(Void pExtensionObject)
	{
		if (GameData.getInstance().isTutorialOver())
		{
			// check missions
			final boolean[] cpls = new boolean[2];
			ProgressTracker pTask;
			for (int i = 0; i < 2; i++)
			{
				pTask = task.getTrackers()[i];
				// A task counts for completeMission only when it is completed and not locked,
				// while the mission's task stores completion alone. A completed but locked tracker
				// is therefore saved as completed but passed as false.
				cpls[i] = pTask.isCompleted() && !pTask.isLocked();
				profile.getTasks()[i].setCompleted(pTask.isCompleted());
			}
			QuestManager.getInstance().updateProgress();
			QuestManager.getInstance().onPlayerDeath(AdManager.getInstance().getCurrentLevel());
			QuestManager.getInstance().saveAll();
			// onPlayerDeath has already read getCurrentLevel before advance runs.
			AdManager.getInstance().advance();

			// The |= keeps a level-up that was flagged earlier, even when this completion reports
			// none.
			owner.owner.owner.leveledUp |= owner.owner.owner.missionController.completeMission(profile, cpls[0], cpls[1]);

			if (owner.owner.owner.leveledUp)
			{
				owner.owner.owner.leveledUp = false;
				CharacterData pChar = owner.owner.owner.characterManager.getCharacter();
				int oldLv = pChar.getOldLevel();
				int newLv = pChar.getLevel();
				((LevelUpDialog) SceneManager.getScene2(35)).showLevelUp(newLv, CharacterData.getCoinBonus(newLv), CharacterData.getCashBonus(newLv)).attachTo(SceneManager.getScene2(16), false, true, null);
			}
			else
			{
				int rewardType = GameData.getInstance().rollRewardType();

				if (rewardType == GameData.REWARD_OFFER_0)
				{
					SceneManager.getScene2(32).attachTo(SceneManager.getScene2(16), false, true, null);
				}
				else if (rewardType == GameData.REWARD_OFFER_1)
				{
					SceneManager.getScene2(34).attachTo(SceneManager.getScene2(16), false, true, null);
				}

			}
		}
		else
		{
			// The return value is not used here, so leveledUp stays unchanged during the tutorial.
			owner.owner.owner.missionController.completeMission(profile, true, true);
			GameData.getInstance().completeTutorial();
		}

		FlurryUtils.logMissionCompleted(profile, (int) task.getScore(), owner.owner.owner.missionController.getKillCount(),
				owner.owner.owner.missionController.getMissionCoins(), task.getBackup());
	}
}
