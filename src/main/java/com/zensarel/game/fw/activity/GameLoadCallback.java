/*
 * Runs when the splash ends. Holding the loading scene's lock, it removes scene 0, shows the
 * loading scene, and calls onLoadComplete if progress has already reached 1. It then starts
 * sign-in on the UI thread when auto sign-in is on.
 */
package com.zensarel.game.fw.activity;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.popup.LoadingScene;

import org.andengine.util.call.Callback;

class GameLoadCallback implements Callback {
	final RGame game;
	private final LoadingScene scene;

	GameLoadCallback(RGame game, LoadingScene scene) {
		this.game = game;
		this.scene = scene;
	}

	public void handleLoadFinished(Void pCallbackValue) {
		synchronized (scene) {
			SceneManager.removeScene(0);
			SceneManager.showScene(scene);
			// Loading that ended during the splash was left for this moment.
			if (scene.getProgress() >= 1f) {
				game.onLoadComplete();
			}
		}

		if (game.getGameRef().isAutoSignIn()) {
			((GSActivity) RGame.getContext()).signInOnUiThread();
		}
	}

	@Override
	public void onCallback(Object pCallbackValue) {
		this.handleLoadFinished((Void) pCallbackValue);
	}
}
