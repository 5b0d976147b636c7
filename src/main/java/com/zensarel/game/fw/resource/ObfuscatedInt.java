/*
 * Holds an int XORed with a key picked at random per instance between 10 and 999; getValue XORs
 * again to recover it, so key 37 stores 5 as 32 and reads 32 back as 5.
 */
package com.zensarel.game.fw.resource;

import com.badlogic.gdx.math.MathUtils;

public class ObfuscatedInt
{

	private int key;

	private int value;

	public ObfuscatedInt()
	{
		key = MathUtils.random(10, 999);
		setValue(0);
	}

	public int getValue()
	{
		return value ^ key;
	}

	public void setValue(int value)
	{
		this.value = key ^ value;
	}

	public void add(int value)
	{
		setValue(getValue() + value);
	}

}
