/*
 * Settles a failed mission once the failure dialog from ShowDialogListener reaches it, acting on
 * MainMenuScene through owner.owner. After the tutorial it clears the completion flags, fails the
 * mission, reports the death to QuestManager, logs the failure and saves quests. It then shows at
 * most one popup on scene 15: the LevelUpDialog when the shared leveledUp flag is set, otherwise
 * an offer picked by rollRewardType. During the tutorial only failMission runs, with no quest,
 * kill count or log updates.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.util.call.Callback;

class AfterDialogCallback implements Callback<Void>{

	final ShowDialogListener owner;

	AfterDialogCallback(ShowDialogListener owner){
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pExtensionObject)
	{
		SlotProvider task = GameContext.getInstance().getCurrentSlot();
		Mission profile = task.getMission();
		if (GameData.getInstance().isTutorialOver())
		{
			DataSave.getInstance().addTotalKills(1);
			// Both flags go back to false here, because TaskUpdateListener sets them true on the
			// success path.
			profile.setCompleted(false);
			task.setCompleted(false);
			owner.owner.missionController.failMission(profile);
			QuestManager.getInstance().onPlayerDeath(AdManager.getInstance().getCurrentLevel());
			FlurryUtils.logMissionFailed(profile, (int) task.getScore(), task.getBackup());
			QuestManager.getInstance().saveAll();

			if (owner.owner.leveledUp)
			{
				// The flag is cleared before the dialog is built, so the same level-up does not
				// trigger a second dialog.
				owner.owner.leveledUp = false;
				CharacterData pChar = owner.owner.characterManager.getCharacter();
				int oldLv = pChar.getOldLevel();
				int newLv = pChar.getLevel();
				((LevelUpDialog) SceneManager.getScene2(35)).showLevelUp(newLv, CharacterData.getCoinBonus(newLv), CharacterData.getCashBonus(newLv)).attachTo(SceneManager.getScene2(15), false, true, null);
			}
			else
			{
				// A roll that matches neither offer constant shows no popup.
				int rewardType = GameData.getInstance().rollRewardType();

				if (rewardType == GameData.REWARD_OFFER_0)
				{
					SceneManager.getScene2(32).attachTo(SceneManager.getScene2(15), false, true, null);
				}
				else if (rewardType == GameData.REWARD_OFFER_1)
				{
					SceneManager.getScene2(34).attachTo(SceneManager.getScene2(15), false, true, null);
				}

			}
		}
		else
		{
			owner.owner.missionController.failMission(profile);
		}
	}
}
