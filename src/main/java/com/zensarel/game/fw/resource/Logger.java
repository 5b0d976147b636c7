/*
 * Writes Android log lines at five levels under the tag GameConfig.gameName, only while
 * GameConfig.debug is true; every level method joins its arguments through buildMessage.
 */
package com.zensarel.game.fw.resource;

import android.util.Log;

import com.zensarel.game.config.GameConfig;

public class Logger
{
	public static void info(Object... msg)
	{
		if (GameConfig.debug)
		{
			Log.i(GameConfig.gameName, buildMessage(msg));
		}
	}

	public static void warn(Object... msg)
	{
		if (GameConfig.debug)
		{
			Log.w(GameConfig.gameName, buildMessage(msg));
		}
	}

	public static void error(Object... msg)
	{
		if (GameConfig.debug)
		{
			Log.e(GameConfig.gameName, buildMessage(msg));
		}
	}

	/**
	 * Same as error.
	 */
	public static void e(Object... msg)
	{
		// The msg array is passed on as the varargs array itself, so error sees the same elements
		// rather than one nested array.
		error(msg);
	}

	public static void debug(Object... msg)
	{
		if (GameConfig.debug)
		{
			Log.d(GameConfig.gameName, buildMessage(msg));
		}
	}

	public static void verbose(Object... msg)
	{
		if (GameConfig.debug)
		{
			Log.v(GameConfig.gameName, buildMessage(msg));
		}
	}

	private static String buildMessage(Object... msg)
	{
		StringBuilder builder = new StringBuilder();

		// Each argument is followed by three spaces, and null becomes "null", so info("a", 5) logs
		// "a   5   ".
		for (int i = 0; i < msg.length; i++)
		{
			builder.append(msg[i]).append("   ");
		}

		return builder.toString();
	}
}
