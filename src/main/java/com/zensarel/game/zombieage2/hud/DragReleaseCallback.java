/*
 * Runs when HandPool finishes hiding the "t_7.png" hint that DragTouchArea dismissed on the first
 * touch. It logs the event and queues a 1-second delay on the Hud that ends in CoinPopupListener.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

import org.andengine.entity.modifier.DelayModifier;

class DragReleaseCallback implements HudEventListener {
	final DragTouchArea touchArea;

	DragReleaseCallback(DragTouchArea touchArea) {
		this.touchArea = touchArea;
	}

	@Override
	public void onEvent(Object pCookie) {
		Logger.info("HUD::HUD() - onCallBack");
		touchArea.owner.registerEntityModifier(new DelayModifier(1f,
				new CoinPopupListener(this)));
	}
}
