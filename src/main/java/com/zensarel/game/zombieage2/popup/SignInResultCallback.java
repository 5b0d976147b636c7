/*
 * Handles a Boolean result for ShopScreen. If the panel's carousel is touch-blocked, the value
 * goes to its selected SelectorSprite through setSelectedValue. Otherwise, or when nothing is
 * selected, the value is dropped.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;

import org.andengine.util.call.Callback;

class SignInResultCallback implements Callback<Boolean> {
	@SuppressWarnings("unused")
	final ShopScreen owner;

	SignInResultCallback(ShopScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Boolean btn) {
		final CardCarousel<?> carousel = owner.panel.getCarousel();
		if (carousel.isTouchBlocked()) {
			SelectorSprite slot = carousel.getSelectedItem();

			if (slot != null) {
				slot.setSelectedValue(btn);
			}
		}
	}
}
