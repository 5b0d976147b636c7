package com.zensarel.game.fw.resource;

import android.content.Context;

/**
 * The app's own settings, kept in the "settings" preferences: detected device class, HD graphics,
 * sound and music, automatic sign-in, banner ads, the number of launches and how often each
 * promoted app was dismissed. Every setter writes to disk at once.
 */
public class GameSettings
{
	private final Prefs prefs;

	/**
	 * Launches of the game, this one included. Counted once per creation.
	 */
	private final int launches;

	public GameSettings(Context pContext)
	{
		prefs = new Prefs(pContext, "settings");
		launches = prefs.getInt("launches", 0) + 1;
		prefs.putInt("launches", launches, true);
	}

	public boolean isDeviceDetected()
	{
		return prefs.getBoolean("deviceDetected", false);
	}

	public void setDeviceDetected(boolean pDetected)
	{
		prefs.putBoolean("deviceDetected", pDetected, true);
	}

	public void setHdSupported(boolean pSupported)
	{
		prefs.putBoolean("hdSupported", pSupported, true);
	}

	/**
	 * True for HD (2x) graphics. The same flag as isHdEnabled.
	 */
	public boolean isGraph()
	{
		return prefs.getBoolean("hd", true);
	}

	public void setGraph(boolean pHd)
	{
		prefs.putBoolean("hd", pHd, true);
	}

	public boolean isHdEnabled()
	{
		return isGraph();
	}

	public void setHdEnabled(boolean pHd)
	{
		setGraph(pHd);
	}

	public boolean isSound()
	{
		return prefs.getBoolean("sound", true);
	}

	public void setSound(boolean pOn)
	{
		prefs.putBoolean("sound", pOn, true);
	}

	public boolean isMusic()
	{
		return prefs.getBoolean("music", true);
	}

	public void setMusic(boolean pOn)
	{
		prefs.putBoolean("music", pOn, true);
	}

	/**
	 * Writes anything still pending to disk.
	 */
	public void commit()
	{
		prefs.commit();
	}

	public boolean isAutoSignIn()
	{
		return prefs.getBoolean("autoSignIn", true);
	}

	public void disableAutoSignIn()
	{
		prefs.putBoolean("autoSignIn", false, true);
	}

	/**
	 * False once ads were bought away; isAdsEnabled reads the same flag.
	 */
	public void setBannerVisible(boolean pVisible)
	{
		prefs.putBoolean("ads", pVisible, true);
	}

	public boolean isAdsEnabled()
	{
		return prefs.getBoolean("ads", true);
	}

	public int getSessionId()
	{
		return launches;
	}

	public int getPlayCount()
	{
		return launches;
	}

	public int getPlayTime()
	{
		return launches;
	}

	public int getPlayTimes()
	{
		return launches;
	}

	public int getDismissCount(String pApp)
	{
		return prefs.getInt("dismiss_" + pApp, 0);
	}

	public void increaseDismissCount(String pApp)
	{
		prefs.putInt("dismiss_" + pApp, getDismissCount(pApp) + 1, true);
	}
}
