/*
 * Runs after the Retry exit animation: it closes the dialog with dismiss, which skips the dialog's
 * own back() and its switch to scene 17, then shows scene 20.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class DialogRetryCallback implements Callback<Void> {

	final DialogRetryListener listener;

	DialogRetryCallback(DialogRetryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		listener.dialog.dismiss(true);
		SceneManager.showSceneById(20, true,null);
	}
}
