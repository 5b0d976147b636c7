/*
 * Handles a tap on a goal's claim button. If the tapped quest is done and replaceWithNext gives a
 * next quest, it pays the reward, starts the list panel's claim animation with a ClaimCallback for
 * the new quest, and disables the button. Any exception is logged with its message, and the click
 * is dropped.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.quest.QuestList;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.utils.QuestManager;

class ClaimClickListener implements TouchButton.ClickListener {

	final GoalScene scene;
	
	ClaimClickListener(GoalScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onClicked(TouchButton entity) {
		try {
			int questIndex = (Integer) entity.getUserData();
			QuestList questList = QuestManager.getInstance()
					.getQuestList();
			AbstractQuest<QuestProgress, QuestStats> quest = questList
					.getGoals().getQuests().get(questIndex);

			// The payout happens only if the quest is done and replaceWithNext returns non-null;
			// otherwise the click does nothing.
			if (quest.isDone()) {
				AbstractQuest<QuestProgress, QuestStats> nextQuest = questList
						.replaceWithNext(quest);
				if (nextQuest != null) {
					// A positive value pays that many coins; otherwise the limit is paid as cash.
					// For example, value 0 with limit 3 adds 3 cash.
					int value = quest.getReward().getValue();
					if (value > 0) {
						GameData.getInstance().addCoins(value);
					} else {
						GameData.getInstance().addCash(quest.getReward().getLimit());
					}
					
					entity.setSoundId(15);
					
					scene.listPanel.animateClaim(questIndex, nextQuest, new ClaimCallback(this,
							nextQuest, questIndex));

					// The button is disabled at once so a second tap cannot pay again;
					// refreshItems enables it again once the new quest is done.
					entity.setClickable(false);
					entity.setTextureRegion(TextureCache.getRegion("b_claim2.png"));
				}
			}
		} catch (Exception e) {
			Logger.error("GoalScene::claimBtnListenerException", e.getMessage());
		}
	}
}
