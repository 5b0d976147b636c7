/*
 * Abstract base for one achievement: the title is resolved from a string resource at construction,
 * an id and two flags are held in memory, and each subclass supplies only its unlock condition.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

public abstract class Achievement
{
	private String title;
	private boolean unlocked;
	/**
	 * Set by markRequested and never cleared in this class.
	 */
	private boolean requested;
	private int id;

	public Achievement(Context context, int title)
	{
		this.title = context.getString(title);
		requested = unlocked = false;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setUnlocked(boolean unlocked)
	{
		this.unlocked = unlocked;
	}
	
	public int getId()
	{
		return id;
	}
	
	public boolean isUnlocked()
	{
		return unlocked;
	}
	
	public boolean isRequested()
	{
		return requested;
	}

	public void unlock()
	{
		unlocked = true;
	}
	
	public void markRequested()
	{
		requested = true;
	}

	public abstract boolean isConditionMet();

}
