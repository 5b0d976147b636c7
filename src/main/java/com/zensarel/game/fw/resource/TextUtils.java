/*
 * Formats strings with Locale.US and writes them into AndEngine Text objects, cut to each Text's
 * character capacity.
 */
package com.zensarel.game.fw.resource;

import java.util.Locale;

import org.andengine.entity.text.Text;

public class TextUtils
{
	public static String format(String format, Object... args)
	{
		// Locale.US keeps '.' as the decimal separator on every device, so format("%.1f", 2.5)
		// gives "2.5".
		return String.format(Locale.US, format, args);
	}

	public static void setTruncatedText(Text text, String str)
	{
		int maxCharacters = text.getCharactersMaximum();

		// A Text with capacity 5 given "Score: 10" shows "Score".
		if (str.length() > maxCharacters)
		{
			text.setText(str.substring(0, maxCharacters));
		}
		else
		{
			text.setText(str);
		}
	}

	public static void setFormattedText(Text text, String format, Object... args)
	{
		setTruncatedText(text, format(format, args));
	}
}
