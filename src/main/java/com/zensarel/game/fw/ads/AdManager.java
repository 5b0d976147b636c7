/*
 * Static hub that decides which ad or cross-promotion to show and routes it to the banner and
 * interstitial helpers. initSession must run first: it stores the activity, resets the session
 * counters and sets adsEnabled from the config, the game's setting and TV mode. loadAds then
 * builds the AdMob and Facebook banners, and initPromo preloads the promo images and creates the
 * PromoScene that the show methods use. Promoted apps are picked by a weighted random draw over
 * PROMO_APPS that skips installed ones, and adsShown, admobShownCount, hasPromo and shownApps
 * carry state between calls. Interstitials fall through Facebook, AdMob, Unity Ads and Tapjoy in
 * that order.
 */
package com.zensarel.game.fw.ads;

import android.content.res.Configuration;

import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.AdSize;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.UnityAdsUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class AdManager {

	private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	private static final String IN_HOUSE_BANNER_ID = "YOUR_IN_HOUSE_BANNER_ID";
	private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	private static final String FB_BANNER_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
	private static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	/**
	 * MAX_DISMISSES caps adsShown in localConditionCheck2 and bounds the random draw in
	 * showLocalAd. MAX_SHOWS is the per-app dismiss count at which showLocalAd stops offering that
	 * app.
	 */
	private static final int MAX_DISMISSES = 5;
	private static final int MAX_SHOWS = 3;
	/**
	 * Threshold for adsShown: while adsShown is still 0, a chosen local ad or fallback
	 * interstitial is only counted, not shown.
	 */
	private static final int NO_INDEX = 0;

	/**
	 * Set by initSession and read by the other methods and by DismissCallback.
	 */
	static RGame activity;

	/**
	 * Each row holds a name key, an image file under apppromote2/, the package used for the
	 * install check and market link, and a weight parsed as an int for the weighted draw. Row
	 * indexes are shared with shownApps.
	 */
	public static String[][] PROMO_APPS = {
		{ "zombieage3", "zombieage3_598x440.png", "com.zensarel.game.zombie3", "50" },
		{ "pandarun", "pandarun_598x440.png", "com.zensarel.game.pandarun", "5" },
		{ "ninjarevenge", "ninja_revenge_598x440.png", "com.zensarel.game.ninja", "20" },
		{ "epicheroeswar", "epic_heroes_war_598x440.png", "com.divmob.heroesinfinity", "20" },
		{ "mythofpirate", "mythofpirates_598x440.png", "com.zensarel.game.gmop", "5" }
	};

	/**
	 * Featured promo with the same column layout as a PROMO_APPS row. It is shown by
	 * showPromoGame2 and can replace a pick in showLocalAd.
	 */
	public static String[] PROMO_APP = { "zombieage3", "zombieage3_598x440.png",
			"com.zensarel.game.zombie3", "50" };
	
	/**
	 * adsShown counts promos and fallbacks this session, including first picks that were skipped.
	 * admobShownCount counts successful interstitials and is read only by admobConditionCheck2.
	 */
	private static int adsShown;
	private static int admobShownCount;
	private static boolean adsEnabled;
	/**
	 * Set by loadAds when the in-house banner unit is used. It enables the featured promo and is
	 * cleared once that app is installed.
	 */
	public static boolean hasPromo = false;

	private static AdMobBanner admobHelper;
	private static AdManager2 facebookHelper;
	private static PromoScene promoHelper;

	/**
	 * Marks the PROMO_APPS rows already shown by showMoreGame2 this session, so its length must
	 * match PROMO_APPS.
	 */
	public static boolean[] shownApps = new boolean[5];

	public static void hideAds() {
		if (facebookHelper != null) {
			facebookHelper.hideBanner();
		}
		if (admobHelper != null) {
			admobHelper.hideBanner();
		}
	}

	/**
	 * Prefers the Facebook banner once it has loaded and otherwise uses the AdMob banner; referAs
	 * is passed to whichever one shows.
	 */
	public static void showAd(int referAs) {
		if (!adsEnabled) {
			return;
		}

		if (facebookHelper != null && facebookHelper.isBannerLoaded()) {
			facebookHelper.showBanner(referAs);
		} else if (admobHelper != null) {
			admobHelper.showAd2(referAs);
		}
	}

	/**
	 * Unlike hideAds, this also clears adsEnabled, so every show call returns early until
	 * initSession runs again.
	 */
	public static void disableAds() {
		adsEnabled = false;
		if (admobHelper != null) {
			admobHelper.hideBanner();
		}
		if (facebookHelper != null) {
			facebookHelper.hideBanner();
		}
	}

	public static void initSession(RGame pActivity) {
		AdManager.activity = pActivity;
		adsShown = 0;
		admobShownCount = 0;
		adsEnabled = true;
		promoHelper = null;

		// Each of these checks can only turn ads off, never back on.
		if (!GameConfig.enableAds) {
			adsEnabled = false;
		}

		if (!activity.getGameRef().isAdsEnabled()) {
			adsEnabled = false;
		}

		if (DeviceUtils.isTvMode()) {
			adsEnabled = false;
		}

		// Clears the per-session promo state so showMoreGame2 and countAvailableApps may offer
		// every app again.
		for (int i = 0, size = shownApps.length; i < size; i++) {
			shownApps[i] = false;
		}

		hasPromo = false;

	}

	/**
	 * Loads each promo image into TextureCache ahead of time so PromoScene can draw it when shown.
	 */
	private static void preloadPromoImages(BaseGameActivity activity) {
		for (int i = 0; i < PROMO_APPS.length; i++) {
			TextureCache.loadRegionFromAssets(activity, "apppromote2/" + PROMO_APPS[i][1], true);
		}

		TextureCache.loadRegionFromAssets(activity, "apppromote2/" + PROMO_APP[1], true);
	}

	/**
	 * Does nothing while ads are disabled, which leaves both helpers null so later show calls skip
	 * them. pInHouse selects the in-house banner unit and turns the featured promo on.
	 */
	public static void loadAds(boolean pInHouse) {
		if (adsEnabled) {
			admobHelper = new AdMobBanner();
			facebookHelper = new AdManager2();

			int screenSize = activity.getResources().getConfiguration().screenLayout;

			// Keeps only the size bits of screenLayout so the value can be compared with the
			// SCREENLAYOUT_SIZE constants.
			screenSize &= Configuration.SCREENLAYOUT_SIZE_MASK;

			Logger.info("AdManager::loadIds() - pInHouse = ", pInHouse);

			String admobBannerId = ADMOB_BANNER_ID;
			if (pInHouse) {
				admobBannerId = IN_HOUSE_BANNER_ID;
				hasPromo = true;
			} else
				hasPromo = false;

			com.facebook.ads.AdSize facebookBanner = com.facebook.ads.AdSize.BANNER_HEIGHT_50;

			// Only xlarge screens with a device size ratio above 1.5 get the leaderboard and the
			// height-90 Facebook banner. A ratio of exactly 1.5 still gets the standard banner.
			if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// xlarge screen
				if (RGame.getContext().getDeviceSizeRatio() <= 1.5f) {
					admobHelper.createBanner(activity, AdSize.BANNER, admobBannerId,
							ADMOB_INTERSTITIAL_ID);
				} else {
					admobHelper.createBanner(activity, AdSize.LEADERBOARD, admobBannerId,
							ADMOB_INTERSTITIAL_ID);
					facebookBanner = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
				}

			} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				// large screen
				admobHelper.createBanner(activity, AdSize.BANNER, admobBannerId, ADMOB_INTERSTITIAL_ID);
			} else {
				// Small--Normal screen
				admobHelper.createBanner(activity, AdSize.BANNER, admobBannerId, ADMOB_INTERSTITIAL_ID);
			}

			facebookHelper.createBannerAd(activity, facebookBanner, FB_BANNER_ID, FB_INTERSTITIAL_ID);
		}
	}

	/**
	 * Web link to the Play Store page; buildMarketUrl gives the market: scheme form that the
	 * promos open.
	 */
	public static String buildStoreUrl(final String appPackage) {
		return "https://play.google.com/store/apps/details?id=" + appPackage;
	}

	public static String buildMarketUrl(final String appPackage) {
		return "market://details?id=" + appPackage;
	}

	/**
	 * Counts the promo apps that are not installed and not yet shown by showMoreGame2 this
	 * session. It returns 0 in TV mode.
	 */
	public static int countAvailableApps() {
		int zero = 0;

		if (DeviceUtils.isTvMode())
			return zero;

		int availableCount = zero;
		int[] availableApps = new int[PROMO_APPS.length];

		for (int i = 0; i < availableApps.length; i++) {
			availableApps[i] = -1;
			if (!GameUtils.isAppInstalled(PROMO_APPS[i][2], activity)) {
				if (!shownApps[i]) {
					availableApps[availableCount] = i;
					availableCount++;
				}
			} else {
				Logger.info("AdManager::localAdwithHeyZapShow() appInstalled ", PROMO_APPS[i][2]);
			}
		}

		return availableCount;
	}

	/**
	 * Must run before any show method that calls promoHelper.
	 */
	public static void initPromo() {
		preloadPromoImages((BaseGameActivity) activity);
		promoHelper = new PromoScene(PROMO_APPS);
	}

	/**
	 * Shows the featured promo only while hasPromo, ads and tutorial completion all hold, and only
	 * as the session's first ad (adsShown 0). If the featured app is already installed, it clears
	 * hasPromo so later calls skip it. Returns true only when the scene reports the promo shown.
	 */
	public static boolean showPromoGame2(Scene pScene) {
		boolean result = false;

		Logger.info("AdManager::showPromoGame() - hasPromo = ", hasPromo, " -- mEnableAds = ",
				adsEnabled, " -- GameData.getInstance().isTutorialComplete() = ",
				GameData.getInstance().isTutorialOver());

		if (hasPromo && adsEnabled && GameData.getInstance().isTutorialOver()) {
			if (GameUtils.isAppInstalled(PROMO_APP[2], activity)) {
				hasPromo = false;
			} else {
				if (adsShown <= 0) {
					if (promoHelper.showPromo(pScene, "apppromote2/" + PROMO_APP[1],
							buildMarketUrl(PROMO_APP[2]), null)) {
						adsShown++;
						result = true;
					}
				}

			}
		}

		return result;

	}

	/**
	 * Picks one non-installed app whose dismiss count is below MAX_SHOWS by weighted draw; check
	 * adds the localConditionCheck2 gate. The session's first pick is counted but not shown, and
	 * the call returns false. With no candidate it tries an interstitial when adsShown is above 0,
	 * and returns true either way.
	 */
	public static boolean showLocalAd(Scene pScene, boolean check) {
		boolean result = false;

		if (adsEnabled && GameData.getInstance().isTutorialOver()) {
			if (check) {
				if (!localConditionCheck2())
					return result;
			}

			int checkRatio = 0;

			int zero = 0;

			int possibility = 0;
			int availableCount = zero;
			int[] availableApps = new int[PROMO_APPS.length];

			for (int i = 0; i < availableApps.length; i++) {
				availableApps[i] = -1;
				if (!GameUtils.isAppInstalled(PROMO_APPS[i][2], activity)) {

					int numOfDismiss = activity.getGameRef().getDismissCount(PROMO_APPS[i][0]);
					Logger.info("AdManager::localAdwithHeyZapShow() data[i][0] = ", PROMO_APPS[i][0],
							" - numOfDismiss = ", numOfDismiss);
					if (numOfDismiss < MAX_SHOWS) {
						availableApps[availableCount] = i;
						availableCount++;
						possibility += Integer.parseInt(PROMO_APPS[i][3]);
					}
				} else {
					Logger.info("AdManager::localAdwithHeyZapShow() appInstalled ", PROMO_APPS[i][2]);
				}
			}

			int totalpossibility = possibility + zero;
			// MathUtils.random includes both ends, so ratio lies in 0..total and the cumulative
			// thresholds always catch it. Example: weights 50, 5 and 20 give a total of 75 and
			// thresholds 50, 55 and 75, so a ratio of 52 picks the second app. With no candidates
			// the total is 0 and the loop is skipped.
			int ratio = MathUtils.random(0, totalpossibility);
			Logger.info("AdManager::localAdwithHeyZapShow() - ratio = ", ratio);
			Logger.info("AdManager::localAdwithHeyZapShow() - totalpossibility = ", totalpossibility);
			int currentpossibility = 0;

			for (int i = 0; i < availableCount; i++) {
				currentpossibility = Integer.parseInt(PROMO_APPS[availableApps[i]][3]);

				Logger.info("AdManager::localAdwithHeyZapShow() - currentpossibility + checkRatio = ",
						currentpossibility + checkRatio);
				Logger.info("AdManager::localAdwithHeyZapShow() - avaiApps[i] = ", availableApps[i]);

				// checkRatio is the sum of the weights already passed, so this compares ratio
				// against the running cumulative threshold.
				if (ratio <= currentpossibility + checkRatio) {
					String appName = PROMO_APPS[availableApps[i]][0];
					Logger.info("AdManager::localAdwithHeyZapShow() appName1 =  ", appName);
					DismissCallback dismissCallback = new DismissCallback(appName);
					Logger.info("AdManager::localAdwithHeyZapShow() - show = ",
							PROMO_APPS[availableApps[i]][1]);
					if (adsShown > NO_INDEX) {
						if (hasPromo) {
							// With hasPromo, the featured app may replace the pick. The draw is
							// 0..5, and if adsShown is below it (for example adsShown 2 and a draw
							// of 4), the featured promo is shown and true is returned without
							// checking showPromo's result.
							int random = MathUtils.random(0, MAX_DISMISSES);
							if (adsShown < random) {
								if (!GameUtils.isAppInstalled(PROMO_APP[2], activity)) {
									promoHelper.showPromo(pScene, "apppromote2/" + PROMO_APP[1],
											buildMarketUrl(PROMO_APP[2]), null);
									adsShown++;

									return true;
								}
							}
						}

						if (promoHelper.showPromo(pScene,
								"apppromote2/" + PROMO_APPS[availableApps[i]][1],
								buildMarketUrl(PROMO_APPS[availableApps[i]][2]), dismissCallback)) {
							adsShown++;
							result = true;
						}

					} else {
						// The session's first pick is used up without showing, so a later call can
						// show one.
						adsShown++;
					}
					return result;
				}

				checkRatio += currentpossibility;
			}
			Logger.info("AdManager::localAdwithHeyZapShow() - show HeyZAP");
			// Fallback when no app was picked. Passing true as showAdmobOnly makes admobShowCheck
			// skip the AdMob interstitial.
			if (adsShown > NO_INDEX) {
				admobShowCheck(false, true);
			}
			adsShown++;
			return true;

		}

		return result;
	}

	/**
	 * Uses the same draw as showLocalAd, but over apps not installed and not yet shown this
	 * session, with no dismiss limit and no ads or tutorial gate; EmptyCallback leaves dismiss
	 * counts alone. If the picked promo fails to show, the loop goes on, and because later
	 * thresholds are larger it tries each following candidate in turn. Returns the number of
	 * candidates left after marking one shown; if none shows, it opens GameConfig.marketUrl and
	 * returns the candidate count.
	 */
	public static int showMoreGame2(Scene pScene) {
		int zero = 0;

		int checkRatio = 0;

		int possibility = 0;
		int availableCount = zero;
		int[] availableApps = new int[PROMO_APPS.length];

		for (int i = 0; i < availableApps.length; i++) {
			availableApps[i] = -1;
			if (!GameUtils.isAppInstalled(PROMO_APPS[i][2], activity)) {
				if (!shownApps[i]) {
					availableApps[availableCount] = i;
					availableCount++;
					possibility += Integer.parseInt(PROMO_APPS[i][3]);

				}

			} else {
				Logger.info("AdManager::showMoreGame() appInstalled ", PROMO_APPS[i][2]);
			}
		}

		int totalpossibility = possibility + zero;
		int ratio = MathUtils.random(0, totalpossibility);
		Logger.info("AdManager::showMoreGame() - ratio = ", ratio);
		Logger.info("AdManager::showMoreGame() - totalpossibility = ", totalpossibility);

		int currentpossibility = 0;

		for (int i = 0; i < availableCount; i++) {
			currentpossibility = Integer.parseInt(PROMO_APPS[availableApps[i]][3]);

			Logger.info("AdManager::showMoreGame() - currentpossibility + checkRatio = ",
					currentpossibility + checkRatio);
			Logger.info("AdManager::showMoreGame() - avaiApps[i] = ", availableApps[i]);

			if (ratio <= currentpossibility + checkRatio) {
				String appName = PROMO_APPS[availableApps[i]][0];
				Logger.info("AdManager::showMoreGame() appName1 =  ", appName);
				EmptyCallback dismissCallback = new EmptyCallback();
				Logger.info("AdManager::showMoreGame() - show = ", PROMO_APPS[availableApps[i]][1]);
				if (promoHelper.showPromo(pScene, "apppromote2/" + PROMO_APPS[availableApps[i]][1],
						buildMarketUrl(PROMO_APPS[availableApps[i]][2]), dismissCallback)) {
					adsShown++;
					shownApps[availableApps[i]] = true;
					return availableCount - 1;
				}
			}

			checkRatio += currentpossibility;
		}
		Logger.info("AdManager::localAdwithHeyZapShow() - show HeyZAP");
		RGame.getContext().gotoLink(GameConfig.marketUrl);
		adsShown++;
		return availableCount;
	}

	/**
	 * Destroys only the Facebook banner; the helper object itself is kept.
	 */
	public static void refreshFacebookAds() {
		if (facebookHelper != null)
			facebookHelper.destroyBanner();
	}

	/**
	 * Same as showAd, except that an AdMob leaderboard banner is hidden instead of shown.
	 */
	public static void showBannerAd(int referAs) {
		if (!adsEnabled) {
			return;
		}

		if (facebookHelper != null && facebookHelper.isBannerLoaded()) {
			facebookHelper.showBanner(referAs);
		} else if (admobHelper != null) {
			if (admobHelper.getAdSize() == AdSize.LEADERBOARD) {
				admobHelper.hideBanner();
			} else
				admobHelper.showAd2(referAs);
		}
	}

	private static int getPlayTimes2() {
		return activity != null ? activity.getGameRef().getPlayTimes() : 0;
	}

	/**
	 * Never allows a show after more than MAX_DISMISSES shows or with fewer than 5 plays.
	 * Otherwise the chance is playTimes*5/2+25 percent, capped at 50: 5 plays give 25/2=12 plus
	 * 25, or 37%, and 10 or more plays give 50%. While adsShown is 0 or 1 the chance is 100%.
	 */
	private static boolean localConditionCheck2() {
		final int localAdsMax = 50;
		final int localAdsMin = 25;
		final int localAdNeedPlayTimes = 5;

		boolean show = false;
		if (adsShown > MAX_DISMISSES) {
			Logger.error("AdManager::localConditionCheck()", "ads was show more than ", MAX_DISMISSES);
			return show;
		}
		int playTimes = getPlayTimes2();

		if (playTimes < localAdNeedPlayTimes) {
			Logger.error("AdManager::localConditionCheck()", "not enough play time");
			return show;
		}

		int localAdsRatio = playTimes * 5 / 2 + localAdsMin;

		if (localAdsRatio > localAdsMax) {
			localAdsRatio = localAdsMax;
		}

		if (adsShown <= 1) {
			localAdsRatio = 100;
		}

		Logger.error("AdManager::localConditionCheck() - localAdsRatio = ", localAdsRatio);

		// random(0, 99) yields 100 equal values, so "less than the ratio" means a chance of ratio
		// percent.
		show = MathUtils.random(0, 99) < localAdsRatio;

		return show;
	}

	/**
	 * Same chance as localConditionCheck2 but without the adsShown cap, and 100% until the first
	 * interstitial of the session has shown.
	 */
	private static boolean admobConditionCheck2() {
		final int localAdsMax = 50;
		final int localAdsMin = 25;
		final int localAdNeedPlayTimes = 5;

		boolean show = false;

		int playTimes = getPlayTimes2();

		if (playTimes < localAdNeedPlayTimes) {
			Logger.error("AdManager::admobConditionCheck()", "not enough play time");
			return show;
		}

		Logger.error("AdManager::admobConditionCheck() - getPlayTimes() = ", getPlayTimes2());

		int localAdsRatio = playTimes * 5 / 2 + localAdsMin;

		if (localAdsRatio > localAdsMax) {
			localAdsRatio = localAdsMax;
		}

		if (admobShownCount == 0) {
			localAdsRatio = 100;
		}
		Logger.error("AdManager::admobConditionCheck() - localAdsRatio = ", localAdsRatio);

		int r = MathUtils.random(0, 99);
		Logger.error("AdManager::admobConditionCheck() - r = ", r);

		show = r < localAdsRatio;

		return show;
	}

	/**
	 * Tries interstitial sources in the order Facebook, AdMob (skipped when showAdmobOnly is
	 * true), Unity Ads video and Tapjoy, stopping at the first that reports shown. check adds the
	 * admobConditionCheck2 gate. It needs ads enabled, the tutorial over and at least one banner
	 * helper created; a success increments admobShownCount and returns true.
	 */
	public static boolean admobShowCheck(boolean check, boolean showAdmobOnly) {
		if (adsEnabled && GameData.getInstance().isTutorialOver()) {

			if (admobHelper != null || facebookHelper != null) {
				if (check) {
					if (!admobConditionCheck2())
						return false;
				}

				boolean show = (facebookHelper != null && facebookHelper.showInterstitial());
				if (!show && !showAdmobOnly && admobHelper != null) {
					show = admobHelper.showInterstitialIfReady();
				}

				if (!show) {
					show = UnityAdsUtils.showVideoAd();
				}

				if (!show) {
					show = TapjoyUtils.showInterstitial();
				}

				Logger.error("AdManager::admobConditionCheck() - show = ", show);

				if (show) {
					admobShownCount++;
					return true;
				}

			}
		}
		return false;

	}

	/**
	 * Passes showAdmobOnly as false, so the AdMob interstitial stays in the chain.
	 */
	public static boolean checkAdmobOnly(boolean pCheck) {
		return admobShowCheck(pCheck, false);
	}
}
