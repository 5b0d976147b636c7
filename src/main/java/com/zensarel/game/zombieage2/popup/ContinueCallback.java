/*
 * Runs after the pause scene's hide animation when Continue is pressed. With the tutorial over, it
 * reloads currencies, closes the pause scene and shows scene 20. Otherwise it closes the scene,
 * shows scene 26 and refreshes the main menu scene stored under id 10.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class ContinueCallback implements Callback<Void> {
	
	final ContinueClickListener listener;

	ContinueCallback(ContinueClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(Void pInput) {
		if (GameData.getInstance().isTutorialOver()) {
			GameData.getInstance().loadCurrencies();
			listener.owner.closeScene(true);
			SceneManager.showSceneById(20,
					true, null);
		} else {
			listener.owner.closeScene(true);
			SceneManager.showSceneByIdWithoutCallback(26);
			((MainMenuScene) SceneManager.getScene2(10))
					.refresh();
		}
	}
}
