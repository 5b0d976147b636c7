/*
 * Click handler that runs the pause scene's back action, ignoring clicks while the scene is not
 * active.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class BackClickListener2 implements TouchButton.ClickListener {
	
	 final PauseScene owner;

	BackClickListener2(PauseScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button) {
		if (owner.isActive) {
			owner.back();
		}
	}
}
