/*
 * Runs on the UI thread because onClicked posts the listener itself there. The Play Games screens
 * are opened through the activity, which is cast to GSActivity. Index 0 and index 1 each open
 * their own screen; any other index opens settings.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scroll.TouchButton;

/**
 * Opens one Play Games screen on the UI thread: 0 the leaderboards, 1 the achievements, 2 the
 * settings.
 */
class PlayGamesClickListener implements TouchButton.ClickListener, Runnable {
	final MissionFrameSprite owner;
	private final int index;

	PlayGamesClickListener(MissionFrameSprite owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClicked(TouchButton button) {
		// The click arrives on the game thread, and the activity call is made on the UI thread
		// instead.
		RGame.getContext().runOnUiThread(this);
	}

	@Override
	public void run() {
		GSActivity activity = (GSActivity) RGame.getContext();
		if (index == 0) {
			activity.showAllLeaderboards();
		} else if (index == 1) {
			activity.showAchievements();
		} else {
			activity.showSettings();
		}
	}
}
