/*
 * Handed to onHidden by the sponsored-video dialog's back(); once the frame's exit animation ends
 * it closes the scene through closeDialog.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class SponsoredVideoCloseCallback implements Callback<Void> {

	final SponsoredVideoDialog dialog;

	SponsoredVideoCloseCallback(SponsoredVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		dialog.closeDialog(true);
	}

}
