/*
 * HintListener that takes over a CardCarousel while shown. onShow selects the first card and
 * blocks touch, onHide hides the selector and unblocks it, and hasTarget always reports false.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;

class SceneListener implements HintIndicator.HintListener {

	final SceneController host;
	private final CardCarousel holder;

	SceneListener(SceneController host, CardCarousel holder) {
		this.host = host;
		this.holder = holder;
	}

	@Override
	public boolean hasTarget() {
		return false;
	}

	@Override
	public boolean handleKey(boolean input, int direction) {
		boolean isDefaultDirection = (direction == Navigator.CURRENT);
		boolean changed = false;

		if (!isDefaultDirection && holder.isTouchBlocked()) {
			SelectorSprite current = holder.getSelectedItem();
			changed = current.advance(input);
		}

		// The Navigator.CURRENT direction is reported as handled without any action; other
		// directions count only when touch is blocked and the selected card's advance returns
		// true.
		return isDefaultDirection || changed;
	}

	@Override
	public void onHide() {
		holder.hideSelector();
		holder.setTouchBlocked(false);
	}

	@Override
	public void onShow() {
		holder.setSelectedIndex(0);
		holder.setTouchBlocked(true);
	}
}
