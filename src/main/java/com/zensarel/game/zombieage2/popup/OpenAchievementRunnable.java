/*
 * Runs on the UI thread and opens achievements by casting the RGame context to GSActivity, so that
 * context must be a GSActivity.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;

class OpenAchievementRunnable implements Runnable {

	final AchievementListener owner;

	OpenAchievementRunnable(AchievementListener achievementListener) {
		this.owner = achievementListener;
	}

	@Override
	public void run() {
		((GSActivity) RGame.getContext()).showAchievements();
	}
}
