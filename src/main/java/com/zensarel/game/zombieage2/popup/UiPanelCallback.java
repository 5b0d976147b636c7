/*
 * A click listener that, on any tap, posts a UiPanelTask to the Android UI thread through
 * runOnUiThread.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scroll.TouchButton;

class UiPanelCallback implements TouchButton.ClickListener {
	final MainMenuScene2 menu;
	
	UiPanelCallback(final MainMenuScene2 menu) {
		this.menu = menu;
	}
	@Override
	public void onClicked(TouchButton button) {
		RGame.getContext().runOnUiThread(new UiPanelTask(this));
	}
}
