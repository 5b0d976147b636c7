/*
 * Forwards a tap on a card's selection frame to WeaponCard.onFrameTapped at point (0, 0),
 * whichever button fired.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.scroll.TouchButton.ClickListener;

class SelectFrameTapListener implements ClickListener {
	final WeaponCard owner;

	SelectFrameTapListener(WeaponCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		owner.onFrameTapped(0, 0);
	}
}
