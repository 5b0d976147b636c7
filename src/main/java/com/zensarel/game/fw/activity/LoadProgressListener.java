package com.zensarel.game.fw.activity;

import com.zensarel.game.fw.resource.LoadStep;
import com.zensarel.game.fw.resource.ProgressTarget;

class LoadProgressListener implements LoadStep {
	final RGame game;

	LoadProgressListener(RGame game) {
		this.game = game;
	}

	@Override
	public void onStart(ProgressTarget pProgressTarget) {
		// Progress runs from 0 to 100. Static data reloads before onLoadStart, and onFinish leads
		// to onFinishedLoaded.
		pProgressTarget.setProgress(0f);
		game.reloadStaticVariable(pProgressTarget);
		game.onLoadStart(pProgressTarget);
	}

	@Override
	public void onFinish(ProgressTarget pProgressTarget) {
		pProgressTarget.setProgress(100f);
		game.onLoadComplete();
	}
}
