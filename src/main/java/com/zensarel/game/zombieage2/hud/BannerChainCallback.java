/*
 * Event callback that, when fired, sets the shared game data's tutorial step to 7.
 * BannerChainListener hands it to HandPool when it asks for a hint to be hidden.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

class BannerChainCallback implements HudEventListener {
	final BannerChainListener listener;

	BannerChainCallback(BannerChainListener listener) {
		this.listener = listener;
	}

	@Override
	public void onEvent(Object pCookie) {
		GameData.getInstance().setTutorialStep(7);
	}
}
