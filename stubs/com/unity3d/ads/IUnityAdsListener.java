// Stand-in for the Unity Ads SDK's listener: what the game hears of a video ad.
package com.unity3d.ads;

/**
 * Told when a video is ready, starts and finishes, or fails.
 */
public interface IUnityAdsListener {
	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
