/*
 * Runs on the UI thread for ControllerListener and calls showSettings on the RGame context, which
 * must be a GSActivity for the cast to succeed.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;

class OpenControllerRunnable implements Runnable {

	final ControllerListener owner;

	OpenControllerRunnable(ControllerListener controllerListener) {
		this.owner = controllerListener;
	}

	@Override
	public void run() {
		((GSActivity) RGame.getContext()).showSettings();
	}
}
