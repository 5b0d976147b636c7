/*
 * Continue-button handler: while the pause scene is active, it starts the hide animation with a
 * ContinueCallback, which acts once that animation finishes.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class ContinueClickListener implements TouchButton.ClickListener {
	
	final PauseScene owner;
	
	ContinueClickListener(PauseScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		if (owner.isActive) {
			owner.onHidden(new ContinueCallback(this));
		}
	}
}
