/*
 * Wraps one AdMob banner and one interstitial for an RGame activity. createBanner must run first:
 * it adds the banner, hidden, to the activity's root layout and starts loading both ads. The show,
 * hide and load methods return early until the activity and their ad objects are set. Showing and
 * hiding the banner and displaying the interstitial are posted to the UI thread through
 * ShowBannerTask, HideBannerTask and ShowInterstitialTask, while AdMobListener keeps
 * interstitialLoaded in step with load results.
 */
package com.zensarel.game.fw.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;

public class AdMobBanner {
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = STATE_IDLE + 1;
	public static final int STATE_LOADED = STATE_LOADING + 1;
	public static final int STATE_SHOWING = STATE_LOADED + 1;
	public static final int STATE_CLOSED = STATE_SHOWING + 1;
	public static final int STATE_FAILED = STATE_CLOSED + 1;
	private Activity activity;
	AdView adView;
	private AdSize adSize;
	/**
	 * interstitialLoaded is written by AdMobListener and ShowInterstitialTask.
	 * interstitialRequested records that loadInterstitial has run at least once.
	 */
	boolean interstitialLoaded;
	private boolean interstitialRequested;
	InterstitialAd interstitial;

	void setInterstitialLoaded(boolean value) {
		this.interstitialLoaded = value;
	}

	/**
	 * Marks the interstitial as requested before loading. An exception from loadAd is caught and
	 * dropped, leaving interstitialLoaded as it was.
	 */
	final void loadInterstitial() {
		if (activity == null || interstitial == null) {
			return;
		}
		interstitialRequested = true;
		try {
			interstitial.loadAd(buildAdRequest());
		} catch (Exception e) {

		}
	}

	private AdRequest buildAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		// Test devices and the emulator are registered only in test mode.
		if (GameConfig.testMode) {
			builder.addTestDevice("F48BAB0EA39352E0BD0E5F585F8FA7FC");

			builder.addTestDevice("F969A480F7FE2C602134D2135856E800");
			builder.addTestDevice("3E87ACA63DBA56FA6E8E1EF9B4E83EC2");

			builder.addTestDevice("26E5BF4592D957FBB0EB11736B48903A");

			builder.addTestDevice("6E2AFF574EC935F9451FC573C9012148");

			builder.addTestDevice("91D1BFE394E81D11C05850ADF1C461ED");
			builder.addTestDevice("3223377BFC7BA20DBC1FCD07CAD7F892");

			builder.addTestDevice("7E08A2DC35C41D8B81C40BE6A4BCCFD0");
			builder.addTestDevice("D07384A955C2BA987CF76311713A18A2");
			builder.addTestDevice("635952B78513D368D7233211E4793DD5");

			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}

		return builder.build();
	}

	public AdSize getAdSize() {
		return adSize;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected AdView createBanner(RGame activity, AdSize pSize, String banner, String interstitial) {
		this.activity = activity;
		interstitialRequested = false;

		adView = new AdView(activity);
		// setLayerType exists only from API 11, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		adView.setLayoutParams(adParams);

		adView.setAdUnitId(banner);
		adView.setAdSize(pSize);

		// for getter
		this.adSize = pSize;

		// The banner stays invisible in the root layout until a ShowBannerTask runs.
		activity.getRootLayout().addView(adView);
		adView.setVisibility(View.INVISIBLE);

		// interstitial
		this.interstitial = new InterstitialAd(activity);
		this.interstitial.setAdUnitId(interstitial);
		// The listener's callbacks set interstitialLoaded and start a reload after each close.
		this.interstitial.setAdListener(new AdMobListener(this));

		AdRequest admAdRequest = buildAdRequest();
		adView.loadAd(admAdRequest);

		loadInterstitial();

		return adView;
	}

	/**
	 * Does nothing before the tutorial is over. Visibility changes are posted with runOnUiThread
	 * because Android views must be changed on the UI thread.
	 */
	protected void showAd2(int referAs) {
		Logger.info("AdMobUtils::showAd() -- ");
		if (!GameData.getInstance().isTutorialOver())
			return;
		
		if (activity == null) {
			return;
		}

		if (adView == null) {
			return;
		}
		activity.runOnUiThread(new ShowBannerTask(this, referAs));
	}

	protected void setAdUnit(String pUnit) {
		if (activity == null) {
			return;
		}

		if (adView == null) {
			return;
		}

		adView.setAdUnitId(pUnit);
	}

	protected void hideBanner() {
		if (activity == null) {
			return;
		}

		if (adView == null) {
			return;
		}

		activity.runOnUiThread(new HideBannerTask(this));
	}

	/**
	 * Starts a load if none was ever requested, then returns true once the listener has reported a
	 * loaded interstitial. Display happens later on the UI thread, where ShowInterstitialTask
	 * checks isLoaded again, so true means a show was queued.
	 */
	protected boolean showInterstitialIfReady() {
		boolean result = false;

		if (activity == null || interstitial == null) {
			return result;
		}

		if (!interstitialRequested) {
			loadInterstitial();
		}

		if (interstitialLoaded) {
			activity.runOnUiThread(new ShowInterstitialTask(this));
			result = true;
		}
		return result;
	}
}
