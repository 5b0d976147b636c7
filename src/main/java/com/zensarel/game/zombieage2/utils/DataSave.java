/*
 * Singleton wrapper over a Prefs store that persists the game's progress, currency, counters,
 * timestamps and flags under short fixed keys. initialize must run before getInstance, which
 * otherwise returns null. Most setters pass true as the last Prefs argument, while a few pass
 * false. Several writes are guarded read-modify-write steps, such as keeping only higher best
 * values or clamping extra lives at zero, and consumePendingReward also reaches into GameData and
 * TapjoyUtils.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;

public class DataSave
{
	// /////////////////////////////////////////////////////////////////////////////////
	// constants
	// /////////////////////////////////////////////////////////////////////////////////

	private static final String suffixZero = "0";
	private static final String suffixOne = "1";
	private static final String suffixTwo = "2";
	private static final String suffixThree = "3";

	/**
	 * Keys are short fixed strings; each must stay unique and unchanged, or stored values are lost
	 * or overwrite one another.
	 */
	private static final String selectedIndex = "z2";

	private static final String longKeyPrefix = "b";

	private static final String accountKey = "c";
	private static final String rateLimitKey = "d";
	private static final String coins = "e";
	private static final String pausedTime = "f";
	private static final String pausedFlag = "g";
	private static final String launchCount = "i";
	private static final String lastLaunchTime = "j";
	private static final String tosAccepted = "k";
	private static final String lastSaveTime = "m";
	private static final String extraLives = "n";
	private static final String stringKeyPrefix = "o";
	private static final String peakValue = "p";
	private static final String totalKills = "q";
	private static final String totalDeaths = "r";
	private static final String bestScore = "s";
	private static final String slotKeyThree = "t";
	private static final String slotKeyTwo = "u";
	private static final String slotKeyFour = "v";
	private static final String bestWave = "w";
	/**
	 * Joined with the achievement id, so id 3 gives the key x_3.
	 */
	private static final String achievementKeyPrefix = "x_";
	private static final String visitCount = "y";
	private static final String lastPlayedTime = "z";
	private static final String iapPaidQuantity = "z0";
	private static final String hotDealPurchased = "z1";

	private static final String lastSessionTime = "z3";
	private static final String sessionCount = "z4";
	private static final String lastPromptTime = "z5";
	private static final String installTime = "z6";
	private static final String lastRewardTime = "z7";
	private static final String tutorialDone = "z8";
	private static final String adsRemoved = "z9";
	/**
	 * Per-item counts use keys formatted from this prefix, the product id and a slot suffix with
	 * the pattern %s.%d.%s.
	 */
	private static final String perItemKeyPrefix = "z10";
	private static final String pendingReward = "z11";

	// /////////////////////////////////////////////////////////////////////////////////
	// instance
	// /////////////////////////////////////////////////////////////////////////////////

	private static DataSave instance;

	public Prefs getPrefs()
	{
		return prefs;
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// variables
	// /////////////////////////////////////////////////////////////////////////////////

	private Prefs prefs;
	/**
	 * Held in memory only and set to true whenever the singleton is created; consumeFirstRun hands
	 * it out once.
	 */
	private boolean firstRun;

	// /////////////////////////////////////////////////////////////////////////////////
	// methods
	// /////////////////////////////////////////////////////////////////////////////////

	public int getIapPaidQuantity()
	{
		return prefs.getInt(iapPaidQuantity, 0);
	}
	
	public int getSelectedIndex()
	{
		return prefs.getInt(selectedIndex, -1);
	}

	public long getLastSessionTime()
	{
		return prefs.getLong(lastSessionTime, 0);
	}

	public int getSessionCount()
	{
		return prefs.getInt(sessionCount, 0);
	}

	public long getLastPromptTime()
	{
		return prefs.getLong(lastPromptTime, 0);
	}

	public long getInstallTime()
	{
		return prefs.getLong(installTime, 0);
	}

	public long getLastRewardTime()
	{
		return prefs.getLong(lastRewardTime, 0);
	}

	public boolean isTutorialDone()
	{
		return prefs.getBoolean(tutorialDone, false);
	}

	public boolean isAdsRemoved()
	{
		return prefs.getBoolean(adsRemoved, false);
	}

	public void commitAll()
	{
		// Calls setAutoCommitOff(true) before committing, so the Prefs mode stays changed after
		// the call; setSyncEnabled sets the same mode directly.
		prefs.setAutoCommitOff(true);
		prefs.commit();
	}

	private int readCoins()
	{
		return prefs.getInt(DataSave.coins, 0);
	}

	private int readPendingReward()
	{
		return prefs.getInt(DataSave.pendingReward, 0);
	}

	public static DataSave getInstance()
	{
		return instance;
	}

	public static void initialize(Context context)
	{
		instance = new DataSave(context);
	}

	private DataSave(Context context)
	{
		// The store name is fixed, so every instance reads and writes the same data.
		prefs = new Prefs(context, "c.r.g.z.u.datasave");
		firstRun = true;
	}

	public int addCoins(int i)
	{
		// Zero or negative amounts are ignored and only return the current balance, so this method
		// cannot reduce coins.
		if (i <= 0)
		{
			return readCoins();
		}

		int coins = readCoins();
		coins += i;

		prefs.putInt(DataSave.coins, coins, true);

		// Reads back after the write so the return value is what the store now holds.
		return readCoins();
	}

	public int getItemCountSlot0(StoreProduct item)
	{
		return prefs.getInt(
				TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixZero),
				0);
	}

	public long getLongStat(String stat)
	{
		return prefs.getLong(longKeyPrefix + stat, 0);
	}

	/**
	 * Overwrites the coin balance outright but adds the reward to any pending amount, e.g. pending
	 * 100 plus reward 50 stores 150.
	 */
	public void updateCoinsAndReward(int reward, int coins)
	{
		prefs.putInt(DataSave.coins, coins, true);
		prefs.putInt(DataSave.pendingReward, readPendingReward() + reward, true);
	}

	public void setLastLaunchTime(long launchTime)
	{
		prefs.putLong(lastLaunchTime, launchTime, true);
	}

	protected void saveAchievementUnlocked(Achievement a, boolean instant)
	{
		if (a.isUnlocked())
		{
			prefs.putBoolean(achievementKey(a), true, instant);
		}
	}

	public void setPausedState(long sessionTime, boolean paused)
	{
		prefs.putLong(pausedTime, sessionTime, false);
		prefs.putBoolean(pausedFlag, paused, false);
		// Both values are written with false and then pushed with a single forceCommit2 call.
		prefs.forceCommit2();
	}

	public void setItemCountSlot0(StoreProduct item, int count)
	{
		prefs.putInt(TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixZero), count,
				true);
	}

	public void setLongStat(String stat, long value)
	{
		prefs.putLong(longKeyPrefix + stat, value, false);
	}

	public void setStringStat(String stat, String value)
	{
		prefs.putString(stringKeyPrefix + stat, value, false);
	}

	protected boolean isAchievementUnlocked(Achievement i)
	{
		return prefs.getBoolean(achievementKey(i), false);
	}

	/**
	 * Returns whether a paused session or an extra life was available before any change. When flag
	 * is true it spends one extra life if there is one, and clears the pause flag only when none
	 * are left; e.g. paused with 2 lives returns true, leaves 1 life and keeps the flag set.
	 */
	public boolean consumePausedFlag(boolean flag)
	{
		boolean wasPaused = prefs.getBoolean(pausedFlag, false);
		int extraLives = getExtraLives();

		boolean hadLives = wasPaused || extraLives > 0;

		if (flag)
		{
			if (extraLives > 0)
			{
				addExtraLives(-1);
			}
			else
			{
				prefs.putBoolean(pausedFlag, false, true);
			}
		}

		return hadLives;
	}

	public int getItemCountSlot1(StoreProduct item)
	{
		return prefs.getInt(
				TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixOne),
				0);
	}

	public String getStringStat(String stat)
	{
		return prefs.getString(stringKeyPrefix + stat, "");
	}

	public void addExtraLives(int i)
	{
		int currentExtraLives = getExtraLives();
		currentExtraLives += i;

		if (currentExtraLives < 0)
		{
			currentExtraLives = 0;
		}

		prefs.putInt(extraLives, currentExtraLives, true);
	}

	private String slotKey(int i)
	{
		// Only slots 2, 3 and 4 have keys; any other id maps to null, which readSlot treats as 0
		// and updateSlotIfLower skips.
		switch (i)
		{
			case 4:
				return slotKeyFour;
			case 2:
				return slotKeyTwo;
			case 3:
				return slotKeyThree;
			default:
				return null;
		}
	}

	protected void updateSlotIfLower(int score, int slotId)
	{
		int prevValue = readSlot(slotId);
		// Writes when the new score is greater than or equal to the stored one, so the slot keeps
		// its highest score; e.g. stored 120 and score 90 leaves 120.
		if (prevValue <= score)
		{
			String key = slotKey(slotId);

			if (key != null)
			{
				prefs.putInt(key, score, true);
			}
		}
	}

	public void setLastSaveTime(long saveTime)
	{
		prefs.putLong(lastSaveTime, saveTime, true);
	}

	public void setItemCountSlot1(StoreProduct item, int count)
	{
		prefs.putInt(TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixOne), count,
				true);
	}

	public void setHotDealPurchased2(boolean purchased)
	{
		Logger.info("ZADataSave::setHotDealPurchased() - flag = ", purchased);
		prefs.putBoolean(hotDealPurchased, purchased, true);
	}

	public int getItemCountSlot2(StoreProduct item)
	{
		return prefs.getInt(
				TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixTwo),
				0);
	}

	public String getAccountKey()
	{
		return prefs.getString(accountKey, null);
	}

	protected void setPeakValue(int value)
	{
		// Keeps the maximum: a value not above the stored peak is ignored.
		if (getPeakValue() < value)
		{
			prefs.putInt(peakValue, value, true);
		}
	}

	public void setLastPlayedTime(long playTime)
	{
		prefs.putLong(lastPlayedTime, playTime, true);
	}

	public void setItemCountSlot2(StoreProduct item, int count)
	{
		prefs.putInt(TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixTwo), count,
				true);
	}

	public void setAccountKey(String value)
	{
		// A null value removes the key, so getAccountKey returns null again afterwards.
		if (value == null)
		{
			prefs.remove(accountKey, false);
		}
		else
		{
			prefs.putString(accountKey, value, false);
		}
	}

	public void setTutorialDone(boolean result)
	{
		prefs.putBoolean(tutorialDone, result, true);
	}

	public int getDefaultLimit()
	{
		// Defaults to 2000 when nothing is stored, but resetDefaultLimit stores 0, so after a
		// reset this returns 0 rather than 2000.
		return prefs.getInt(rateLimitKey, 2000);
	}

	public int getItemCountSlot3(StoreProduct item)
	{
		return prefs.getInt(
				TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixThree),
				0);
	}

	public void addTotalKills(int i)
	{
		prefs.putInt(totalKills, getTotalKills() + i, true);
	}

	public void setSessionStartTime(long time)
	{
		prefs.putLong(lastSessionTime, time, true);
	}

	public void setItemCountSlot3(StoreProduct item, int count)
	{
		prefs.putInt(TextUtils.format("%s.%d.%s", perItemKeyPrefix, item.getId(), suffixThree),
				count, true);
	}

	public void setAdsRemoved(boolean result)
	{
		prefs.putBoolean(adsRemoved, result, true);
	}

	public void resetDefaultLimit()
	{
		prefs.putInt(rateLimitKey, 0, true);
	}

	protected void addTotalDeaths(int i)
	{
		prefs.putInt(totalDeaths, getTotalDeaths() + i, true);
	}

	public void setLastPromptTime(long result)
	{
		prefs.putLong(lastPromptTime, result, true);
	}

	public void setSyncEnabled(boolean i)
	{
		prefs.setAutoCommitOff(i);
	}

	public int consumePendingReward()
	{
		int pendingReward = readPendingReward();

		// A positive pending reward is zeroed first and then credited to GameData cash; with
		// nothing pending it asks TapjoyUtils to check the balance instead. The return value is
		// the amount that was pending before the call.
		if (pendingReward > 0)
		{
			prefs.putInt(DataSave.pendingReward, 0, true);
			GameData.getInstance().addCash(pendingReward);
		}
		else
		{
			TapjoyUtils.checkBalance2(false);
		}

		return pendingReward;
	}

	protected void setBestScore(int value)
	{
		// Only a higher score is written; equal or lower values leave the stored best unchanged.
		if (getBestScore() < value)
		{
			prefs.putInt(bestScore, value, true);
		}
	}

	public void setInstallTime(long value)
	{
		prefs.putLong(installTime, value, true);
	}

	public long getPausedTime()
	{
		return prefs.getLong(pausedTime, 0);
	}

	protected int readSlot(int id)
	{
		String key = slotKey(id);

		if (key != null)
		{
			return prefs.getInt(key, 0);
		}

		return 0;
	}

	public void setLastRewardTime(long time)
	{
		prefs.putLong(lastRewardTime, time, true);
	}

	public int getExtraLivesWithPause()
	{
		// Counts a set pause flag as one more life, e.g. 2 stored lives plus a set flag returns 3.
		boolean wasPaused = prefs.getBoolean(pausedFlag, false);
		int extraLives = getExtraLives();

		if (wasPaused)
		{
			extraLives += 1;
		}
		return extraLives;
	}

	protected void setBestWave(int value)
	{
		// Same max-only rule as the best score: equal or lower waves are not written.
		if (getBestWave() < value)
		{
			prefs.putInt(bestWave, value, true);
		}
	}

	public void addIapPaidQuantity(int iapPaidQuantity)
	{
		// Adds to the stored total, then logs the value read back.
		prefs.putInt(DataSave.iapPaidQuantity, getIapPaidQuantity() + iapPaidQuantity, true);
		Logger.info(
				"ZADataSave::addIAPPaidQuantity() - getIAPPaidQuantity() = ", getIapPaidQuantity());
	}

	public boolean consumeFirstRun()
	{
		// True only on the first call after initialize; later calls return false.
		boolean ret = firstRun;
		firstRun = false;

		return ret;
	}

	public int getExtraLives()
	{
		return prefs.getInt(extraLives, 0);
	}

	private String achievementKey(Achievement a)
	{
		return achievementKeyPrefix + a.getId();
	}

	// GETTERS AND SETTERS

	public void setSelectedIndex(int currentItem)
	{
		prefs.putInt(selectedIndex, currentItem, true);
	}

	public int getPeakValue()
	{
		return prefs.getInt(peakValue, 0);
	}

	/**
	 * Returns the new count, so the very first launch returns 1.
	 */
	public int incrementLaunchCount()
	{
        int count = prefs.getInt(launchCount, 0);

        prefs.putInt(launchCount, count + 1, true);

        return count + 1;
    }

	public void setSessionCount(int result)
	{
		prefs.putInt(sessionCount, result, true);
	}

	public long getLastLaunchTime()
	{
		return prefs.getLong(lastLaunchTime, 0);
	}

	public void clearSessionFlags()
	{
		// Removes launch count, last launch time and last save time, then commits once with
		// forceCommit2; later reads fall back to their default of 0.
		prefs.remove(launchCount, false);
		prefs.remove(lastLaunchTime, false);
		prefs.remove(lastSaveTime, false);
		prefs.forceCommit2();
	}

	public long getLastSaveTime()
	{
		return prefs.getLong(lastSaveTime, 0);
	}

	public boolean isTosAccepted()
	{
		return prefs.getBoolean(tosAccepted, false);
	}

	public void acceptTos()
	{
		prefs.putBoolean(tosAccepted, true, true);
	}

	public int getTotalKills()
	{
		return prefs.getInt(totalKills, 0);
	}

	public int getTotalDeaths()
	{
		return prefs.getInt(totalDeaths, 0);
	}

	public int getBestScore()
	{
		return prefs.getInt(bestScore, 0);
	}

	protected int getBestWave()
	{
		return prefs.getInt(bestWave, 0);
	}
	
	public void incrementVisitCount()
	{
		int count = getVisitCount();
		count++;
		
		prefs.putInt(visitCount, count, true);
	}
	
	/**
	 * VideoAdsUtils.pickReward also reads this as the number of ads shown, which chooses the
	 * reward tier.
	 */
	public int getVisitCount()
	{
		return prefs.getInt(visitCount, 0);
	}

	public long getLastPlayedTime()
	{
		return prefs.getLong(lastPlayedTime, 0);
	}
	
	public boolean isHotDealPurchased()
	{
		return prefs.getBoolean(hotDealPurchased, false);
	}
	
	public void resetVisitCount()
	{
		prefs.putInt(visitCount, 0, true);
	}
	
}
