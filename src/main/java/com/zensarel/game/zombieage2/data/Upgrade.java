/*
 * Base for a levelled upgrade whose cost and value come from subclasses. setLevel accepts only
 * 1..maxLevel, which defaults to 5, while the constructor stores any level, NO_LEVEL included.
 */
package com.zensarel.game.zombieage2.data;

public abstract class Upgrade
{

	public static final int NO_LEVEL = -1;

	public static final int MAX_LEVEL_DEFAULT = 5;

	protected int level, maxLevel, threshold;

	protected boolean enabled;

	public Upgrade(int level)
	{
		this.level = level;
		maxLevel = MAX_LEVEL_DEFAULT;
	}

	public void setLevel(int level)
	{
		// Out-of-range values are ignored and the level stays unchanged.
		if (level >= 1 && level <= maxLevel)
		{
			this.level = level;
		}
	}

	public void reset()
	{

	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public int getLevel()
	{
		return level;
	}

	public abstract int getCost();

	public abstract int getValue();

	public boolean canUpgrade(int level)
	{
		return this.level < 1 && level < threshold;
	}
	
	public boolean isMaxed(){
		return level == maxLevel;
	}

	public int getThreshold()
	{
		return threshold;
	}
}
