/*
 * Handles clicks on FreeCashCard's claim button by calling claim on the shared HotDealManager,
 * without checking button or card state.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.utils.HotDealManager;

class FreeCashClickListener implements TouchButton.ClickListener {

	final FreeCashCard card;
	
	FreeCashClickListener(FreeCashCard card) {
		this.card = card;
	}
	
	@Override
	public void onClicked(TouchButton button) {
		HotDealManager.getInstance().claim();
	}
	
}
