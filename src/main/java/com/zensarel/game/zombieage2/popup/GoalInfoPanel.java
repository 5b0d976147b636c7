/*
 * Info panel of the goals popup, filled with a TimeScheduleQuest's status text, reward value and
 * remaining text.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.quest.TimeScheduleQuest;
import com.zensarel.game.zombieage2.map2.PauseFrame1;

class GoalInfoPanel extends PauseFrame1 {

	final GoalScene scene;
	
	GoalInfoPanel(GoalScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void layoutChildren() {
		statusText.setX(225 * RGame.SCALE_FACTOR - statusText.getWidth());
		rewardDisplay.setX(225 * RGame.SCALE_FACTOR - rewardDisplay.getWidth());
		footerText.setX(225 * RGame.SCALE_FACTOR - footerText.getWidth());
	}

	@Override
	protected void bindData(TimeScheduleQuest quest) {
		statusText.setText(quest.getStatusText());
		rewardDisplay.setCoins(quest.getReward().getValue());
		footerText.setText(quest.getRemainingText());
	}

	@Override
	protected void setFooterText(String text) {
		footerText.setText(text);
	}
}
