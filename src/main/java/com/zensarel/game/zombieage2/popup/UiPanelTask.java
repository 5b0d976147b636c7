/*
 * A Runnable posted by UiPanelCallback that casts the game context to GSActivity and opens all
 * leaderboards.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;

class UiPanelTask implements Runnable {
	final UiPanelCallback listener;
	
	UiPanelTask(final UiPanelCallback listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		GSActivity activity = (GSActivity) RGame.getContext();
		activity.showAllLeaderboards();
	}
}
