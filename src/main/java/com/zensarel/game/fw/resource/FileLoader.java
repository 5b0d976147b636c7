package com.zensarel.game.fw.resource;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads text assets, and hides the values that {@link Prefs} stores encoded from a casual reader
 * of the preferences file (XOR with a fixed key, then Base64).
 */
public class FileLoader
{
	private static final byte[] KEY = "zensarel".getBytes(StandardCharsets.UTF_8);

	/**
	 * Nothing to prepare: the encoding needs no state.
	 */
	public static void init()
	{
	}

	/**
	 * @return the asset's text, or null when it cannot be read.
	 */
	public static String readAsset(Context pContext, String pPath)
	{
		try (InputStream in = pContext.getAssets().open(pPath))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
		catch (Exception e)
		{
			Logger.error("FileLoader::readAsset()", pPath, e);
			return null;
		}
	}

	public static String encrypt2(String pPlain)
	{
		return Base64.getEncoder().encodeToString(xor(pPlain.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Undoes encrypt2. Text that is not Base64 throws IllegalArgumentException.
	 */
	public static String decrypt3(String pEncoded)
	{
		return new String(xor(Base64.getDecoder().decode(pEncoded)), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] pData)
	{
		for (int i = 0; i < pData.length; i++)
		{
			pData[i] ^= KEY[i % KEY.length];
		}
		return pData;
	}
}
