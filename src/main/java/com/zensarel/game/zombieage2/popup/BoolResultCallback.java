/*
 * When the boolean callback fires, its result is ignored; if the shop panel's carousel reports
 * touch blocked, the carousel moves its selection forward by one, passing true.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class BoolResultCallback implements Callback<Boolean>{
	final ShopScreen listener;
	
	BoolResultCallback(final ShopScreen listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(Boolean result) {
		CardCarousel<?> carousel = listener.panel.getCarousel();
		if(carousel.isTouchBlocked()) {
			carousel.moveSelection(1, true);
		}		
	}
}
