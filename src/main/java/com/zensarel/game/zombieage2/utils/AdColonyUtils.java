package com.zensarel.game.zombieage2.utils;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

/**
 * One shared instance; every static entry point does nothing or reports false until initialize has
 * run.
 */
public class AdColonyUtils implements AdColonyAdAvailabilityListener,
		AdColonyAdListener, AdColonyV4VCListener {
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"; // zone_id video
	static private StateListener listener;
	static private boolean adAvailable;

	private static AdColonyUtils instance;
	private Activity activity;
	AdColonyV4VCAd ad;

	/** Static, because the activity sets it before it creates the instance. */
	private static Callback<String> rewardCallback;

	private AdColonyUtils(Activity activity) {
		this.activity = activity;
		AdColony.configure(activity, "version:1.0,store:google", APP_ID,
				ZONE_ID);
		AdColony.addV4VCListener(this);
		AdColony.addAdAvailabilityListener(this);
	}

	public static void pause() {
		AdColony.pause();
	}

	/**
	 * Calling again replaces the instance and registers this object as listener once more. The new
	 * instance holds no ad yet, so hasAd reports false until isAdReady fetches one for it.
	 */
	public static void initialize(Activity activity) {
		instance = new AdColonyUtils(activity);
		adAvailable = false;
	}

	/**
	 * The previous listener is cleared first, so without an instance no listener is notified at
	 * all.
	 */
	public static void showAd(StateListener _listener) {
		listener = null;
		if (instance == null)
			return;

		listener = _listener;
		instance.fetchAdOnUiThread();
	}

	public static void setRewardCallback(Callback<String> callback) {
		rewardCallback = callback;
	}

	public static void resume() {
		if (instance != null)
			AdColony.resume(instance.activity);
	}

	/**
	 * Builds a new ad object on every call and refreshes the flag that hasAd reports.
	 */
	public static boolean isAdReady() {
		return instance == null ? false : instance.rawFetchAd();
	}

	/**
	 * Returns the last result of isAdReady without querying again.
	 */
	public static boolean hasAd() {
		return adAvailable;
	}
	
	private void fetchAdOnUiThread() {
		activity.runOnUiThread(new ShowViewTask(this)); // runs on the main thread
	}

	private boolean rawFetchAd() {
		adAvailable = false;
		ad = new AdColonyV4VCAd(ZONE_ID).withListener(this);
		if (ad.getAvailableViews() > 0) {
			adAvailable = true;
			Logger.info("AdColonyUtils:rawFetchAd2() - hasAd = true");
		}
		return adAvailable;
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Logger.info("AdColonyUtils::onAdColonyAdAttemptFinished() ad = "
				+ ad.getAvailableViews());
		// Fires for every finished attempt, rewarded or not; rewards arrive through
		// onAdColonyV4VCReward.
		if (listener != null)
			listener.onAdClosed();
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
		Logger.info("AdColonyUtils::onAdColonyAdAvailabilityChange() available = "
				+ available + " zone_id = " + zone);
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Logger.info("AdColonyUtils::onAdColonyAdStarted() ad = "
				+ ad.getAvailableViews());
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		Logger.info("AdColonyUtils::onAdColonyV4VCReward() reward = "
				+ reward.success() + "  reward.amount() = " + reward.amount(), "rewardCallback", rewardCallback);

		// Unsuccessful rewards are only logged and never reach the callback. An instance that
		// initialize replaced still listens, but only the current one pays.
		if (reward.success() && rewardCallback != null && instance == this) {
			rewardCallback.onCallback("AdColony");
		}
	}
}
