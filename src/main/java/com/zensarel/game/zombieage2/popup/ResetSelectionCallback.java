/*
 * Callback for ShopScreen: when the card carousel of its panel reports touch as blocked, it calls
 * moveSelection(-1, true) on that carousel; otherwise it does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class ResetSelectionCallback implements Callback<Boolean> {

	final ShopScreen scene;
	
	ResetSelectionCallback(ShopScreen scene) {
		this.scene = scene;
	}

	@Override
	public void onCallback(Boolean arg) {
		clearSelection(arg);
	}

	public void clearSelection(Boolean arg) {
		CardCarousel<?> carousel = scene.panel.getCarousel();
		if (carousel.isTouchBlocked()) {
			carousel.moveSelection(-1, true);
		}
	}
}
