/*
 * Creates one banner and one interstitial from the ad SDK for a game activity and controls when
 * they load and appear. createBannerAd must run first: it stores the activity, adds the banner
 * hidden to the activity's root layout and starts both loads. Until then the show, hide, load and
 * destroy methods find null fields and do nothing or return false. The listener classes set
 * bannerLoaded and ready from SDK callbacks, and later view changes reach the UI thread as
 * Runnables that read these fields.
 */
package com.zensarel.game.fw.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;

public class AdManager2 {

	AdView bannerView;
	InterstitialAd interstitialAd;
	Activity activity;
	/**
	 * Set by InterstitialListener when an interstitial loads, and cleared on a load error or once
	 * ShowInterstitialRunnable shows the ad.
	 */
	boolean ready;
	boolean bannerLoaded;
	
	/**
	 * Cleared on creation and set by loadInterstitial, so showInterstitial starts a load only when
	 * none has been asked for yet.
	 */
	private boolean loadRequested;

	void setReady(boolean ready) {
		this.ready = ready;
	}

	final void loadInterstitial() {
		if(activity != null && interstitialAd != null) {
			loadRequested = true;
			// A failing loadAd is ignored, but loadRequested stays true.
			try{
				interstitialAd.loadAd();
			} catch(Exception ex) {
				
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected AdView createBannerAd(RGame context, AdSize size, String bannerPlacementId, String interstitial) {
		this.activity = context;
		loadRequested = false;
		bannerView = new AdView(context, bannerPlacementId, size);
		bannerView.setAdListener(new BannerAdListener(this));
		// setLayerType exists only from Honeycomb on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			bannerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bannerView.setLayoutParams(params);
		RelativeLayout rootLayout  = context.getRootLayout();
		rootLayout.addView(bannerView);
		bannerView.setVisibility(View.INVISIBLE);

		interstitialAd = new InterstitialAd(context, interstitial);
		interstitialAd.setAdListener(new InterstitialListener(this));
		bannerView.loadAd();
		loadInterstitial();
		return bannerView;
	}

	protected void hideBanner() {
		if(activity != null && bannerView != null) {
			activity.runOnUiThread(new HideBannerRunnable(this));
		}
	}


	protected void showBanner(int position) {
		Logger.info("FbAudience::showAd() -- ");
		if (GameData.getInstance().isTutorialOver() && activity != null && bannerView != null) {
			activity.runOnUiThread(new BannerLayoutRunnable(this, position));
		}
	}

	protected boolean showInterstitial() {
		if(activity != null && interstitialAd != null) {
			if(!loadRequested) {
				loadInterstitial();
			}
			if(ready) {
				// Show the ad on the UI thread
				activity.runOnUiThread(new ShowInterstitialRunnable(this));
				return true;
			}
		}
		return false;
	}

	protected boolean isBannerLoaded() {
		return bannerLoaded;
	}

	protected void destroyBanner() {
		if(bannerView != null) {
			bannerView.destroy();
		}
	}
}
