/*
 * Event callback that, when fired, registers a 1-second DelayModifier on the Hud. When that delay
 * ends, PopupShowListener shows the attack-button hint, so the hint appears one second after the
 * event.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

import org.andengine.entity.modifier.DelayModifier;

class DelayedShowCallback implements HudEventListener {
	final Hud owner;

	DelayedShowCallback(Hud barVisibility) {
		this.owner = barVisibility;
	}

	@Override
	public void onEvent(Object pCookie) {
		owner.registerEntityModifier(new DelayModifier(1f,
				new PopupShowListener(this)));
	}
}
