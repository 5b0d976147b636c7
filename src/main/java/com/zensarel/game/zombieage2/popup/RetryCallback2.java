/*
 * Runs after the pause scene's hide animation when Retry is pressed. With the tutorial over, it
 * reloads currencies, closes the scene and shows scene 17. Otherwise it closes the scene and shows
 * scene 11.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class RetryCallback2 implements Callback<Void> {
	
	final RetryClickListener listener;

	RetryCallback2(RetryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(Void pInput) {
		if (GameData.getInstance().isTutorialOver()) {
			GameData.getInstance().loadCurrencies();
			listener.owner.closeScene(true);
			SceneManager.showSceneById(17, true,
					null);
		} else {
			listener.owner.closeScene(true);
			SceneManager.showSceneById(11, true, null);
		}
	}
}
