/*
 * Reloads the goal rows in the list panel; GoalScene hands it to QuestManager after a claim.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class RefreshCallback implements Callback<Void> {

	final GoalScene scene;
	
	RefreshCallback(GoalScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onCallback(Void pCallbackValue) {
		scene.listPanel.refreshItems();
	}
}
