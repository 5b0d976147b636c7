/*
 * Adapts a CardCarousel to the HintListener callbacks. Showing selects the first card and hiding
 * hides the selector. Input in the Navigator.CURRENT direction nudges the selection by one step.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;

class ButtonListener implements HintIndicator.HintListener {

	private final CardCarousel holder;

	ButtonListener(CardCarousel holder) {
		this.holder = holder;
	}

	@Override
	public boolean hasTarget() {
		// Besides reporting whether a card is selected, this clears that card's selected value, so
		// every query resets it.
		SelectorSprite current = holder.getSelectedItem();
		boolean valid = current != null;

		if (valid) {
			current.setSelectedValue(null);
		}

		return valid;
	}

	@Override
	public boolean handleKey(boolean input, int direction) {
		boolean isDefaultDirection = (direction == Navigator.CURRENT);

		if (isDefaultDirection) {
			holder.nudgeSelection(input ? 1 : -1);
		}

		return isDefaultDirection;
	}

	@Override
	public void onHide() {
		this.holder.hideSelector();
	}

	@Override
	public void onShow() {
		this.holder.setSelectedIndex(0);
	}
}
