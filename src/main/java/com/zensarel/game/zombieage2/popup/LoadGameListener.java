/*
 * Serves as the LoadStep that StartTaskRunnable runs through a TaskRunner. On finish it picks a
 * mission, starts it with its slot, marks the HudScene ready, resets daily quests and clears
 * leveledUp.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.LoadStep;
import com.zensarel.game.fw.resource.ProgressTarget;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.utils.QuestManager;

class LoadGameListener implements LoadStep{

	final MainMenuScene owner;

	LoadGameListener(MainMenuScene owner){
		this.owner = owner;
	}

	@Override
	public void onStart(ProgressTarget progress)
	{
		owner.onLoadStarted();
	}
	@Override
	public void onFinish(ProgressTarget progress)
	{
		
		// The tutorial mission is used until the tutorial is over; after that, the data
		// AdManager's current mission is used.
		Mission mission = GameData.getInstance().isTutorialOver() ? AdManager.getInstance().getCurrentMission() : AdManager.getInstance().getTutorialMission();
		SlotProvider slot = GameContext.getInstance().getSlot(mission);
		
		owner.startMission(mission, slot);
		((HudScene) SceneManager.getScene2(26)).setReady(true);
		QuestManager.getInstance().resetDaily();
		// leveledUp is cleared for the new mission, because the result callbacks read it.
		owner.leveledUp = false;
	}
}
