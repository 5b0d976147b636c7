package com.zensarel.game.fw.resource;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

/**
 * Small helpers shared by scenes and the ad code.
 */
public class GameUtils
{
	/**
	 * Same as {@link EntityFactory#centerInArea}.
	 */
	public static void centerInRect(RectangularShape pShape, float pWidth, float pHeight)
	{
		EntityFactory.centerInArea(pShape, pWidth, pHeight);
	}

	public static boolean isAppInstalled(String pPackageName, Context pContext)
	{
		try
		{
			pContext.getPackageManager().getPackageInfo(pPackageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context pContext)
	{
		ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Takes the red, green and blue of a packed RGB int and leaves alpha as it is.
	 */
	public static void setColorFromRgb(IEntity pEntity, int pRgb)
	{
		pEntity.setColor(Color.red(pRgb) / 255f, Color.green(pRgb) / 255f, Color.blue(pRgb) / 255f);
	}

	/**
	 * A hidden entity also stops updating.
	 */
	public static void setVisibleAndUpdate(IEntity pEntity, boolean pVisible)
	{
		pEntity.setVisible(pVisible);
		pEntity.setIgnoreUpdate(!pVisible);
	}
}
