/*
 * Runs on the UI thread to make the banner invisible; the view stays attached.
 */
package com.zensarel.game.fw.ads;

import android.view.View;

class HideBannerTask implements Runnable {
	final AdMobBanner owner;
	HideBannerTask(AdMobBanner owner) {
		this.owner = owner;
	}
	public void run() {
		this.owner.adView.setVisibility(View.INVISIBLE);
	}
}
