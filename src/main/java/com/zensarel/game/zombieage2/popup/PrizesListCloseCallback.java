/*
 * Callback that finishes closing the prizes-list popup by calling closeAfterAnimation once the
 * hide animation is done.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class PrizesListCloseCallback implements Callback<Void> {
	
	final PrizesListPopup owner;
	
	PrizesListCloseCallback(PrizesListPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pInput) {
		owner.closeAfterAnimation(true);
	}
}
