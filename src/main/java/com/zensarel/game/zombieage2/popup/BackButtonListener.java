/*
 * Forwards a tap on the home scene's back button to HomeScene.back, which ignores taps while that
 * button is still animating.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class BackButtonListener implements TouchButton.ClickListener {
	final HomeScene home;

	BackButtonListener(HomeScene home) {
		this.home = home;
	}

	@Override
	public void onClicked(TouchButton button) {
		home.back();
	}
}
