/*
 * Callback that, when fired, closes its owning dialog by calling closeDialog(true) on it.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class DismissCallback implements Callback<Void> {
	final FirstPurchaseDialog owner;

	DismissCallback(FirstPurchaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		owner.closeDialog(true);
	}

}
