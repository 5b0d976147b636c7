package com.zensarel.game.zombieage2.utils;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

/**
 * Rewarded videos from Unity Ads. A video watched to the end is reported to the result callback;
 * the listener of the show hears the start and the close.
 */
public class UnityAdsUtils implements IUnityAdsListener {

	private static final String GAME_ID = "YOUR_UNITY_GAME_ID";

	private static final UnityAdsUtils instance = new UnityAdsUtils();

	private static Activity activity;
	private static StateListener listener;
	private static Callback<String> resultCallback;

	public static void initialize(Activity pActivity) {
		activity = pActivity;
		UnityAds.initialize(pActivity, GAME_ID, instance);
	}

	/** The activity resumed: videos show over it from now on. */
	public static void release(Activity pActivity) {
		activity = pActivity;
	}

	public static void setResultCallback(Callback<String> callback) {
		resultCallback = callback;
	}

	public static boolean hasVideoAd() {
		return activity != null && UnityAds.isReady();
	}

	public static void showAd(StateListener pListener) {
		listener = pListener;
		showVideoAd();
	}

	/** Shows a video if one is ready; true if shown. */
	public static boolean showVideoAd() {
		if (!hasVideoAd()) {
			return false;
		}
		UnityAds.show(activity);
		return true;
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Logger.info("UnityAdsUtils::onUnityAdsReady() ", placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		if (listener != null) {
			listener.onAdStarted();
		}
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		if (result == UnityAds.FinishState.COMPLETED && resultCallback != null) {
			resultCallback.onCallback(placementId);
		}
		if (listener != null) {
			listener.onAdClosed();
			listener = null;
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Logger.error("UnityAdsUtils::onUnityAdsError() ", message);
	}
}
