/*
 * Handles a tap on the record button by asking SceneManager to show scene id 41 without a
 * completion callback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.hud.ScalingButton;

class RecordClickListener implements ScalingButton.ClickListener {

	final MainMenuScene2 scene;

	RecordClickListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onClick(ScalingButton pButton) {
		SceneManager.showSceneByIdWithoutCallback(41);
	}
}
