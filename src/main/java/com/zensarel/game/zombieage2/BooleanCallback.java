/*
 * Forwards the Boolean delivered by an engine callback straight to AdManager.loadAds, unchanged.
 */
package com.zensarel.game.zombieage2;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.util.call.Callback;

class BooleanCallback implements Callback {
	final MainActivity activity;

	BooleanCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object obj) {
		// The cast throws ClassCastException if the callback delivers anything other than a
		// Boolean.
		onBooleanResult((Boolean) obj);
	}

	public void onBooleanResult(Boolean canShowAds) {
		AdManager.loadAds(canShowAds);
	}
}
