/*
 * Forwards a back-button tap to MissionCompleteScene.back(), which navigates only after the
 * slide-in has set opened.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class BackButtonListener2 implements TouchButton.ClickListener {
	@SuppressWarnings("unused")
	final MissionCompleteScene owner;

	BackButtonListener2(MissionCompleteScene missionCompleteScene) {
		this.owner = missionCompleteScene;
	}

	@Override
	public void onClicked(TouchButton btn) {
		owner.back();
	}
}
