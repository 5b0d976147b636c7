package com.zensarel.game.fw.resource;

/**
 * Integers written as hexadecimal text, the form the game keeps its currencies in.
 */
public class HexUtils
{
	public static String toHex(int pValue)
	{
		return Integer.toHexString(pValue);
	}

	/**
	 * Reads what toHex wrote, negative values included.
	 */
	public static int parseHex(String pHex)
	{
		return (int) Long.parseLong(pHex, 16);
	}
}
