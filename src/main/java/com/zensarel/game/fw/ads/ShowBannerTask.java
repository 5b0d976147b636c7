package com.zensarel.game.fw.ads;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

/**
 * Posted to the UI thread by showAd2 after a null check on adView: places the banner as
 * BannerLayoutRunnable does (0-2: top left/center/right, 3-5: bottom) and shows it.
 */
class ShowBannerTask implements Runnable {
	final AdMobBanner owner;
	private final int position;

	ShowBannerTask(AdMobBanner owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(position < 3 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		switch (position % 3) {
			case 0:
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 1:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			default:
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
		}
		owner.adView.setLayoutParams(params);
		owner.adView.setVisibility(View.VISIBLE);
	}
}
