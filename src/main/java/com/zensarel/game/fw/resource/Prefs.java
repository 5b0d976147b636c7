/*
 * Wraps one SharedPreferences file with a single long-lived editor: the put methods stage changes,
 * and commitOrDefer decides whether to commit at once or set dataChanged for a later forceCommit2.
 * The encoded variants store strings passed through FileLoader.encrypt2 and read them back through
 * getDecodedString, which uses FileLoader.decrypt3; numbers and booleans go through their String
 * form. Getters read from prefs, so a staged value is not returned until it is committed.
 */
package com.zensarel.game.fw.resource;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs
{
	
	private boolean dataChanged;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean autoCommitOff;

	public Prefs(Context context, String fileName)
	{
		this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
		this.editor.commit();
	}
	
	/**
	 * Commits only when the caller asks and auto-commit is on; every other case just marks
	 * dataChanged, leaving the change staged in editor.
	 */
	private void commitOrDefer(boolean forceCommitNow)
	{
		if (forceCommitNow)
		{
			if(!autoCommitOff)
				editor.commit();
			else
				dataChanged = true;
		}
		else
			dataChanged = true;
	}

	public float getFloat(String key, float defValue)
	{
		return prefs.getFloat(key, defValue);
	}

	public int getInt(String key, int defValue)
	{
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue)
	{
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue)
	{
		return prefs.getString(key, defValue);
	}
	/**
	 * Commits at once even with auto-commit off, and leaves dataChanged as it was.
	 */
	public void clear()
	{
		editor.clear();
		editor.commit();
	}
	public void putFloat(String key, float value, boolean forceCommitNow)
	{
		editor.putFloat(key, value);
		commitOrDefer(forceCommitNow);
	}

	public void putInt(String key, int value, boolean forceCommitNow)
	{
		editor.putInt(key, value);
		commitOrDefer(forceCommitNow);
	}

	public void putLong(String key, long value, boolean forceCommitNow)
	{
		editor.putLong(key, value);
		commitOrDefer(forceCommitNow);
	}

	/**
	 * Stores "1" or "0" encoded, which getEncodedBoolean parses back; a null Boolean throws on
	 * unboxing.
	 */
	public void putEncodedBoolean(String key, Boolean value, boolean forceCommitNow)
	{
		editor.putString(key, FileLoader.encrypt2(value ? "1" : "0"));
		commitOrDefer(forceCommitNow);
	}

	public void putString(String key, String value, boolean forceCommitNow)
	{
		editor.putString(key, value);
		commitOrDefer(forceCommitNow);
	}

	public void putBoolean(String key, boolean value, boolean forceCommitNow)
	{
		editor.putBoolean(key, value);
		commitOrDefer(forceCommitNow);
	}

	/**
	 * The flag is inverted: passing false turns auto-commit off so forced puts are deferred, and
	 * passing true turns it back on.
	 */
	public void setAutoCommitOff(boolean autoCommit)
	{
		autoCommitOff = !autoCommit;
	}

	public boolean getBoolean(String key, boolean value)
	{
		return prefs.getBoolean(key, value);
	}

	/**
	 * The default is encoded first so that the fallback path in getDecodedString can decode it; a
	 * stored value that decodes to non-numeric text makes parseFloat throw NumberFormatException.
	 */
	public float getEncodedFloat(String key, float defValue)
	{
		return Float.parseFloat(getDecodedString(key, FileLoader.encrypt2(String.valueOf(defValue))));
	}

	public int getEncodedInt(String key, int defValue)
	{
		return Integer.parseInt(getDecodedString(key, FileLoader.encrypt2(String.valueOf(defValue))));
	}

	public String getEncodedString(String key, String defValue)
	{
		return getDecodedString(key, FileLoader.encrypt2(defValue));
	}

	/**
	 * Commits only if a deferred change is pending, then clears the flag; commit below commits
	 * unconditionally.
	 */
	public void forceCommit2()
	{
		Logger.info("Prefs::forceCommit() mDataChanged = " + dataChanged);
		if(dataChanged)
		{
			editor.commit();
			dataChanged = false;
		}
	}
	
	public void putEncodedString(String key, String value, boolean forceCommitNow)
	{
		editor.putString(key, FileLoader.encrypt2(value));
		commitOrDefer(forceCommitNow);
	}

	public void remove(String key, boolean forceCommitNow)
	{
		editor.remove(key);
		commitOrDefer(forceCommitNow);

	}

	/**
	 * A stored value that does not decode gives the default, which the getEncoded methods pass in
	 * encoded form.
	 */
	public String getDecodedString(String key, String defValue)
	{
		try
		{
			return FileLoader.decrypt3(prefs.getString(key, defValue));
		}
		catch (Exception e)
		{
			return FileLoader.decrypt3(defValue);
		}
	}

	public void commit()
	{
		Logger.info("Prefs::forceCommit() ");
		editor.commit();
		dataChanged = false;
	}
	
	public boolean getEncodedBoolean(String key, boolean defValue)
	{
		// Only a decoded value of 1 gives true; any other integer gives false.
		return Integer.parseInt(getDecodedString(key, FileLoader.encrypt2(String.valueOf(defValue ? "1" : "0")))) == 1;
	}

}
