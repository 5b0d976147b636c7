/*
 * Posted by AdManager2.showBanner to the UI thread; it anchors the banner at one of six spots in
 * its RelativeLayout and then makes it visible.
 */
package com.zensarel.game.fw.ads;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

class BannerLayoutRunnable implements Runnable {
	final AdManager2 adManager;
	private final int position;

	BannerLayoutRunnable(AdManager2 adManager, int position) {
		this.adManager = adManager;
		this.position = position;
	}

	@Override
	public void run() {
		// The width is the 320 dp standard banner width converted to pixels for this device, so
		// the view matches the banner's width instead of wrapping its content; the height still
		// wraps.
		int width = DeviceUtils.dpToPx(AdSize.BANNER_320_50.getWidth(), adManager.activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		// 0-2: top left/center/right, 3-5: bottom left/center/right
		switch (position) {
			case 0:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				adManager.bannerView.setLayoutParams(params);
				break;
			case 1:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adManager.bannerView.setLayoutParams(params);
				break;
			case 2:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adManager.bannerView.setLayoutParams(params);
				break;
			case 3:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				adManager.bannerView.setLayoutParams(params);
				break;
			case 4:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adManager.bannerView.setLayoutParams(params);
				break;
			case 5:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adManager.bannerView.setLayoutParams(params);
				break;
		}
		// This runs for every position. With a value outside 0 to 5 no new params are applied, so
		// the banner keeps its earlier placement but still becomes visible.
		adManager.bannerView.setVisibility(View.VISIBLE);
	}
}
