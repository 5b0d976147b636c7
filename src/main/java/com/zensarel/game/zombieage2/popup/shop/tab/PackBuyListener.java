/*
 * Starts a store purchase for a bank card's product when its button is clicked. The purchase runs
 * on whatever scene PurchaseHelper reports as current.
 */
package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;

/**
 * Buys the pack of one bank card through the store.
 */
class PackBuyListener implements TouchButton.ClickListener {
	final FreeCashPanel owner;

	PackBuyListener(FreeCashPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		// The product is read from the card at click time, so a card rebound to another product
		// buys the new one.
		PurchaseHelper.purchase(owner.getProduct(), PurchaseHelper.getCurrentScene());
	}
}
