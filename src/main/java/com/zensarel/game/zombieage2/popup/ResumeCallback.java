/*
 * Callback that closes the pause scene, passing true, when it runs.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ResumeCallback implements Callback<Void> {
	
	final PauseScene owner;
	
	ResumeCallback(PauseScene owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pInput) {
		owner.closeScene(true);
	}
}
