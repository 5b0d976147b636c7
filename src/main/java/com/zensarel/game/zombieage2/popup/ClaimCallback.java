/*
 * Runs when the claim animation ends. It sets the row's reward label from the replacement quest.
 * If that quest's progress is already 1, it reports the quest to QuestManager along with the
 * scene's refreshCallback, so the list redraws.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.util.call.Callback;

class ClaimCallback implements Callback<Void> {
	final ClaimClickListener claimListener;
	private final AbstractQuest reward;
	private final int index;

	ClaimCallback(ClaimClickListener claimListener,
			AbstractQuest reward, int index) {
		this.claimListener = claimListener;
		this.reward = reward;
		this.index = index;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		// called once the claim animation has ended
		int value = ((QuestStats)reward.getReward()).getValue();
		// A positive value is shown as is; otherwise the label shows the quest's limit.
		if (value > 0) {
			claimListener.scene.rewardLabels[index].setCoins(value);
		} else {
			claimListener.scene.rewardLabels[index].setCoins(((QuestStats)reward.getReward()).getLimit());
		}
		
		if (reward.getProgress() == 1) {
			QuestManager.getInstance().onQuestAction(
					reward,
					claimListener.scene.refreshCallback);
		}
		
	}
}
