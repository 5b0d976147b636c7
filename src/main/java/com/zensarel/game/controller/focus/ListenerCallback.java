/*
 * Callback that writes the received Boolean onto the carousel's selected card, only while the
 * carousel blocks touch and a card is selected.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class ListenerCallback implements Callback {

	final SceneController host;
	private final CardCarousel holder;

	ListenerCallback(SceneController host, CardCarousel holder) {
		this.host = host;
		this.holder = holder;
	}

	public void handleResult(Boolean result) {
		if (holder.isTouchBlocked()) {
			SelectorSprite selected = holder.getSelectedItem();
			if (selected != null) {
				selected.setSelectedValue(result);
			}
		}
	}

	@Override
	public void onCallback(Object data) {
		// Data must be a Boolean or null; null reaches setSelectedValue unchanged.
		handleResult((Boolean) data);
	}
}
