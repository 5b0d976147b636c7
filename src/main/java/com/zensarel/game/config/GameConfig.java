package com.zensarel.game.config;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.engine.options.ScreenOrientation;

public class GameConfig
{
	public static String gameName = "ZOMBIE2";
	public static boolean modeFlag = false;
	public static boolean featureFlag = true;
	public static boolean styleFlag = false;

	public static float designWidth = 800;
	public static float designHeight = 480;

	public static boolean optionFlag = false;
	public static boolean extraFlag = false;
	
	public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	public static String facebookUrl = "https://www.facebook.com/examplestudio";
	public static String marketUrl = "market://search?q=pub:ExamplePublisher";
	public static String giftCodeUrl = "http://api.example/api/giftcode/giftcode-api/api.php";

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
		
		RGame.deviationX = -designWidth + RGame.CAMERA_WIDTH;
		RGame.deviationY = -designHeight + RGame.CAMERA_HEIGHT;
	}
	
	private static ScreenOrientation screenOrientation;

	static
	{
		screenOrientation = ScreenOrientation.LANDSCAPE_SENSOR;
	}

	public static ScreenOrientation getScreenOrientation()
	{
		return screenOrientation;
	}
		
}
