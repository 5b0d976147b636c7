package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.scroll.TouchButton;

/**
 * The pause button opens the pause scene.
 */
class PauseListener implements TouchButton.ClickListener {
	final Hud owner;

	PauseListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton target) {
		owner.resetFireControl();
	}
}
