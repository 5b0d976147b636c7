// Stand-in for the Unity Ads SDK: after initialize a video is ready; a show goes to Logcat (tag UnityAds) and reports it started, then watched.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Rewarded videos. Nothing plays: once initialized a video is ready, and a show goes to Logcat (tag
 * UnityAds) and reports the start and, on the next turn of the main looper, the video watched to
 * the end.
 */
public class UnityAds {

	private static final String PLACEMENT = "rewardedVideo";

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, SHOW_ERROR
	}

	private static IUnityAdsListener listener;

	public static void initialize(Activity pActivity, String pGameId, IUnityAdsListener pListener) {
		listener = pListener;
		pListener.onUnityAdsReady(PLACEMENT);
	}

	public static boolean isReady() {
		return listener != null;
	}

	public static void show(Activity pActivity) {
		if (listener == null) {
			return;
		}
		final IUnityAdsListener l = listener;
		Log.i("UnityAds", "showing " + PLACEMENT);
		l.onUnityAdsStart(PLACEMENT);
		new Handler(Looper.getMainLooper()).post(() -> l.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED));
	}
}
