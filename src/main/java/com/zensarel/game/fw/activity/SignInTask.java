/*
 * Runnable that calls beginUserInitiatedSignIn on the held activity.
 */
package com.zensarel.game.fw.activity;

class SignInTask implements Runnable {
	final GSActivity activity;

	SignInTask(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.beginUserInitiatedSignIn();
	}
}
