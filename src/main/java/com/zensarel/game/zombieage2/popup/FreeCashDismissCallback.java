/*
 * Callback that completes a FreeCashDialog's dismissal by calling its dismissNow once hiding
 * finishes.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class FreeCashDismissCallback implements Callback<Void> {
	final FreeCashDialog dialog;

	FreeCashDismissCallback(FreeCashDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCallback(Void item) {
		dialog.dismissNow(true);
	}
}
