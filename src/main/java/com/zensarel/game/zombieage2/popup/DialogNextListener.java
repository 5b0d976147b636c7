/*
 * Click handler for the Next button: it starts the dialog's exit animation and defers the
 * follow-up to DialogNextCallback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class DialogNextListener implements TouchButton.ClickListener {

	final MissionCompleteDialog dialog;

	DialogNextListener(MissionCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClicked(TouchButton pButton) {
		dialog.onHidden(new DialogNextCallback(this));
	}

}
