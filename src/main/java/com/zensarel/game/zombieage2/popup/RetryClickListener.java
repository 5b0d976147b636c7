/*
 * Retry-button handler: while the pause scene is active, it reloads currencies and starts the hide
 * animation with a RetryCallback2, which picks the next scene.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;

class RetryClickListener implements TouchButton.ClickListener {
	
	final PauseScene owner;

	RetryClickListener(PauseScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		if (owner.isActive) {
			GameData.getInstance().loadCurrencies();
			owner.onHidden(new RetryCallback2(this));
		}
	}
}
