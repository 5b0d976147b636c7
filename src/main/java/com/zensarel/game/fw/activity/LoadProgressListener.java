package com.zensarel.game.fw.activity;

import com.zensarel.game.fw.resource.LoadStep;
import com.zensarel.game.fw.resource.ProgressTarget;
import com.zensarel.game.fw.resource.SceneManager;

class LoadProgressListener implements LoadStep {
	final RGame game;

	LoadProgressListener(RGame game) {
		this.game = game;
	}

	@Override
	public void onStart(ProgressTarget pProgressTarget) {
		// Progress runs from 0 to 100. Static data reloads before loadAssets, and onFinish leads
		// to onFinishedLoaded.
		pProgressTarget.setProgress(0f);
		game.reloadStaticVariable(pProgressTarget);
		game.loadAssets(pProgressTarget);
	}

	@Override
	public void onFinish(ProgressTarget pProgressTarget) {
		// Waits for the splash when it is still up; GameLoadCallback then completes the load.
		synchronized (pProgressTarget) {
			pProgressTarget.setProgress(100f);
			if (SceneManager.getScene2(0) == null) {
				game.onLoadComplete();
			}
		}
	}
}
