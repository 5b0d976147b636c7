/*
 * Handles a click on the achievement sprite by posting an OpenAchievementRunnable to the Android
 * UI thread of the context RGame returns.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scroll.TouchButton;

class AchievementListener implements TouchButton.ClickListener {

	final MainMenuScene2 scene;

	AchievementListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onClicked(TouchButton pButton) {
		RGame.getContext().runOnUiThread(new OpenAchievementRunnable(this));
	}
}
