package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.scroll.TouchButton.ClickListener;

/**
 * Passes a tap on a gun card's icon to the card, which equips its gun.
 */
class GunFrameTapListener implements ClickListener {
	final GunCard owner;

	GunFrameTapListener(GunCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		owner.onFrameTapped();
	}
}
