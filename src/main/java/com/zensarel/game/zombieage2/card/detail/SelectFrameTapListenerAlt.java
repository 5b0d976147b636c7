/*
 * Forwards a tap on a card's selection frame to WeaponCard.onFrameTapped at point (0, 0),
 * whichever button fired.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.scroll.TouchButton.ClickListener;

class SelectFrameTapListenerAlt implements ClickListener {
	final WeaponCard owner;

	SelectFrameTapListenerAlt(WeaponCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		owner.onFrameTapped(0, 0);
	}
}
