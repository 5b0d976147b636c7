/*
 * Routes a tap on the ready button. If the tutorial is finished, it loads currencies and shows
 * either scene 18 on layer 17 or scene 17 on layer 11. Otherwise it shows scene 26 and refreshes
 * the MainMenuScene held as scene 10.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.hud.ScalingButton;
import com.zensarel.game.zombieage2.utils.DataSave;

class ReadyClickListener implements ScalingButton.ClickListener {

	final MainMenuScene2 scene;

	ReadyClickListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onClick(ScalingButton pButton) {
		if (GameData.getInstance().isTutorialOver()) {
			GameData.getInstance().loadCurrencies();
			// The && short-circuits, so consumeFirstRun is called only when
			// consumePausedFlag(false) returns true.
			if (GameData.getInstance().isTutorialOver() && DataSave.getInstance().consumePausedFlag(false)
					&& DataSave.getInstance().consumeFirstRun()) {
				SceneManager.showScene(SceneManager.getScene2(18).setLayer(17),
						true, null);
			} else {
				SceneManager.showScene(SceneManager.getScene2(17).setLayer(11), true, null);
			}
		} else {
			SceneManager.showSceneByIdWithoutCallback(26);
			MainMenuScene cb = (MainMenuScene) SceneManager.getScene2(10);
			cb.refresh();
		}
	}
}
