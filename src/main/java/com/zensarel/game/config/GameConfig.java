/*
 * Holds process-wide static settings: design resolution, feature switches, service endpoints,
 * channel tag, lock flag and screen orientation.
 */
package com.zensarel.game.config;

import com.zensarel.game.debug.DebugFlags;
import com.zensarel.game.fw.activity.RGame;

import org.andengine.engine.options.ScreenOrientation;

public class GameConfig
{
	public static String gameName = "ZOMBIE2";
	/**
	 * Logging and debug aids; DEBUG is the same flag.
	 */
	public static boolean debug = DebugFlags.DEBUG;
	public static final boolean DEBUG = DebugFlags.DEBUG;
	public static boolean enableAds = true;
	public static boolean testMode = false;

	public static float designWidth = 800;
	public static float designHeight = 480;

	public static boolean showExpRatio = false;
	public static boolean tipsEnabled = false;
	
	public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	public static String facebookUrl = "https://www.facebook.com/examplestudio";
	public static String marketUrl = "market://search?q=pub:ExamplePublisher";
	public static String giftCodeUrl = "http://api.example/api/giftcode/giftcode-api/api.php";
	/**
	 * The in-house promo switch (CheckInHouseAdsTask), the server clock (TimeUtils) and the purchase
	 * check (PurchaseVerifier).
	 */
	public static String promoUrl = "http://promo-server.example/api/in_house_promo.php";
	public static String timeUrl = "http://api.example/api/time.php";
	public static String verifyUrl = "http://api.example/api/iab/gps/verify.php";

	public static String channelId = "1002";
	public static String extra = "";
	
	private static boolean locked;
	
	public static void setLocked(boolean mLocked)
	{
		locked = mLocked;
	}
	
	public static boolean isLocked()
	{
		return locked;
	}
	
	public static void updateCameraDeviation()
	{
		
		// Reads RGame's camera size at call time. For example, a 854×480 camera against the
		// 800×480 design gives deviationX 54 and deviationY 0, and a narrower camera gives a
		// negative value.
		RGame.deviationX = -designWidth + RGame.CAMERA_WIDTH;
		RGame.deviationY = -designHeight + RGame.CAMERA_HEIGHT;
	}
	
	private static ScreenOrientation screenOrientation;

	/**
	 * Orientation is set only here and has no setter, so getScreenOrientation always returns
	 * LANDSCAPE_SENSOR.
	 */
	static
	{
		screenOrientation = ScreenOrientation.LANDSCAPE_SENSOR;
	}

	public static ScreenOrientation getScreenOrientation()
	{
		return screenOrientation;
	}
		
}
