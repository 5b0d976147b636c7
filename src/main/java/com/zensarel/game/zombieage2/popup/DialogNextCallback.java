/*
 * Runs after the mission-complete dialog's Next exit animation: if videoEnabled was set at prepare
 * time it calls AdManager.checkAdmobOnly(true), then closes the dialog through its guarded back().
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class DialogNextCallback implements Callback<Void> {

	final DialogNextListener listener;

	DialogNextCallback(DialogNextListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(Void pCallbackValue) {

		if (listener.dialog.videoEnabled) {
			AdManager.checkAdmobOnly(true);
		}

		listener.dialog.back();
		GameData.getInstance().isTutorialOver();
	}

}
