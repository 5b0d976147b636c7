/*
 * Click handler for the Retry button: it starts the dialog's exit animation and defers the
 * follow-up to DialogRetryCallback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class DialogRetryListener implements TouchButton.ClickListener {

	final MissionCompleteDialog dialog;

	DialogRetryListener(MissionCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClicked(TouchButton pButton) {
		dialog.onHidden(new DialogRetryCallback(this));
	}

}
