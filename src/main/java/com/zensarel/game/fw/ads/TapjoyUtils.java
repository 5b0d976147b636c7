/*
 * Static wrapper over the Tapjoy SDK for three placements, an offer wall, video ads and
 * interstitials, plus the currency balance. init stores the activity, builds one listener per
 * placement and connects; initPlacements then creates and preloads each placement from that stored
 * state, so it depends on init having run. The show methods check the connection and content
 * readiness, fall back from video to offer wall or interstitial, and request fresh content when
 * nothing is ready. Balance checks and spends are coordinated through the static flags
 * spendInProgress, contentDismissed and balanceCheckPending.
 */
package com.zensarel.game.fw.ads;

import android.app.Activity;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.StateListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyUtils {
	
	private static final String SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
	
	// placements
	private static final String OFFERWALL_PLACEMENT = "za2_offerwall";
	private static final String VIDEO_ADS_PLACEMENT = "za2_video_ads";
	private static final String INTERSTITIAL_PLACEMENT = "za2_interstitial";
	
	private static Activity activity;
	
	/**
	 * Null until initPlacements runs; every readiness check tests for null first.
	 */
	private static TJPlacement offerWallPlacement;
	private static TJPlacement videoAdsPlacement;
	private static TJPlacement interstitialPlacement;
	
	private static TJPlacementListener offerWallListener;
	private static TJPlacementListener videoAdsListener;
	private static TJPlacementListener interstitialListener;

	// listener to check Tapjoy currency balance
	static CurrencyListener currencyListener;
	
	public interface CurrencyListener {

		int getCurrency();

		int spendCurrency(int value);

		void onCurrencyChanged(int oldCurrency, int curCurrency);	
	}
	
	public static void startSession(Activity activity) {
		Tapjoy.onActivityStart(activity);
	}
	
	/**
	 * Stop Tapjoy session
	 * Add Tapjoy onActivityStop
	 */
	public static void stopSession(Activity activity){
		Tapjoy.onActivityStop(activity);
	}
	
	/**
	 * spendInProgress lets only one spend run at a time; balanceCheckPending, once set by a
	 * launched check, makes later unforced checks run too until spendCurrency receives a quantity
	 * of zero or less.
	 */
	static boolean spendInProgress = false;
	static boolean contentDismissed = false;
	static boolean balanceCheckPending = false;
	
	public static void init(RGame game) {
		// On a TV device nothing is stored or connected, so the placements stay null and every
		// show method does nothing.
		if(DeviceUtils.isTvMode()) {
			return;
		}
		
		activity = game;

		spendInProgress = false;

		offerWallListener = new OfferWallPlacementListener();
		videoAdsListener = new VideoAdsPlacementListener();
		interstitialListener = new InterstitialPlacementListener();
		
		Tapjoy.connect(game, SDK_KEY, new Hashtable<String, Object>(), new TapJoyConnectListener());		
	}
	
	private static boolean isOfferWallReady2() {
		boolean isConnected = Tapjoy.isConnected();
		Logger.info("TapJoyUtils::isOfferWallReady() isConnect", isConnected);
		if(isConnected && offerWallPlacement != null) {
			boolean isReady = offerWallPlacement.isContentReady();
			Logger.info("TapJoyUtils::isOfferWallReady() isContentReady", isReady);
			return isReady;
		}
		
		return false;
	}

	/**
	 * Polling has a side effect: when connected with a placement but no ready content, it requests
	 * content, so repeated calls also reload.
	 */
	public static boolean canShowVideo2() {
		if(Tapjoy.isConnected() && videoAdsPlacement != null ) {
			boolean isReady = videoAdsPlacement.isContentReady();
			Logger.info("TapJoyUtils::canShowVideo() contentReady", isReady);
			
			if(isReady) {
				return true;
			};
			
			videoAdsPlacement.requestContent();
		}
		
		return false;
	}
	
	public static boolean isAdReady() {
		return canShowVideo2() || isOfferWallReady2(); 
	}
	
	public static void setCurrencyListener(CurrencyListener listener) {
		currencyListener = listener;
	}

	public static void showAd() {
		// If no video is ready the offer wall is tried, which shows nothing unless its content is
		// ready.
		if(canShowVideo2()) {
			showVideo(null);
		} else {
			showOfferWall();
		}
	}

	public static void showOfferWall() {
		if (isOfferWallReady2()) {
			offerWallPlacement.showContent();
		}
	}
	
	/**
	 * Shows a video ad, or an interstitial when no video is ready.
	 */
	public static void showVideo(final StateListener callback) {
		if(canShowVideo2()) {
			videoAdsPlacement.showContent();
		} else {
			showInterstitial();
		}
	}

	public static void refreshBalance() {
		TapjoyUtils.checkBalance2(true);
	}
	
	public static void checkBalance2(final boolean p_force_check) {
		// Example: with both flags false, checkBalance2(false) does nothing; after any forced call
		// sets balanceCheckPending, a later checkBalance2(false) queries the server as well.
		if (balanceCheckPending || contentDismissed
				|| p_force_check) {
			// balance check will be launched now
			balanceCheckPending = true;

			boolean isConnected = Tapjoy.isConnected();

			Logger.info("TapJoyUtils::checkBalance() isConnect", isConnected);

			// Tapjoy get current balance from TapJoy servers
			if (isConnected) {
				Tapjoy.getCurrencyBalance(new TapJoyBalanceListener());
			}
		}
	}

	static void initPlacements(){
		checkBalance2(true);
		
		offerWallPlacement = new TJPlacement(activity, OFFERWALL_PLACEMENT, offerWallListener);
		offerWallPlacement.requestContent();
		
		videoAdsPlacement = new TJPlacement(activity, VIDEO_ADS_PLACEMENT, videoAdsListener);
		videoAdsPlacement.requestContent();
		
		interstitialPlacement = new TJPlacement(activity, INTERSTITIAL_PLACEMENT, interstitialListener);
		interstitialPlacement.requestContent();
	}
	

	/**
	 * This method is used internally for spending currency and must not be
	 * called explicitly.
	 * 
	 * @param quantity
	 *            amount to be spent
	 */
	static void spendCurrency(int quantity) {

		Logger.info("TapJoyUtils::spend quantity", quantity, "onSpending",
				spendInProgress);

		if (quantity <= 0) {
			balanceCheckPending = false;
		}

		// A positive spend arriving while another is in flight is dropped, not queued.
		if (quantity > 0 && !spendInProgress) {
			spendInProgress = true;
			Tapjoy.spendCurrency(quantity, new TapJoySpendListener(quantity));
		}
	}	

	public static boolean showInterstitial() {
		if(Tapjoy.isConnected() && interstitialPlacement != null) {
			boolean isContentReady = interstitialPlacement.isContentReady();
			if(isContentReady) {
				interstitialPlacement.showContent();
				// Content is requested right after showing, so the next call can find a new
				// interstitial ready; the result is true only when one was shown.
				interstitialPlacement.requestContent();
				return true;
			} else {
				interstitialPlacement.requestContent();
				return false;
			}
		}
		
		return false;
	}
}
