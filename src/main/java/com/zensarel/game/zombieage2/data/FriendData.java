package com.zensarel.game.zombieage2.data;

/**
 * A friend who can be called in as backup: one of the two presets or a leaderboard friend. Its
 * tag, "1" + level (2 digits) + gun id (2) + hero number (2), is the score the friend posted, and
 * after each call the friend rests for {@link #COOLDOWN} unless cash speeds it up.
 */
public class FriendData {

	/** Milliseconds a friend rests after being called. */
	public static final long COOLDOWN = 2 * 60 * 60 * 1000L;

	private static final long MILLIS_PER_CASH = 30 * 60 * 1000L;

	public static String getPresetId(int index) {
		return "preset" + index;
	}

	private String tag = "1010000", id = "", name = "";
	private long readyAt;
	private float tickTimer;

	public FriendData setInfo(String pTag, String pId, String pName) {
		tag = pTag;
		id = pId;
		name = pName;
		return this;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** What the chosen backup is saved as: the id, then the tag. */
	public String getSaveInfo() {
		return id + ":" + tag;
	}

	public int getLevel() {
		return Integer.parseInt(tag.substring(1, 3));
	}

	public int getGunId() {
		return Integer.parseInt(tag.substring(3, 5));
	}

	public int getCharacterIndex() {
		return Integer.parseInt(tag.substring(5, 7));
	}

	/** 1..5 stars, one for each five levels. */
	public int getStarLevel() {
		return Math.min(5, 1 + (getLevel() - 1) / 5);
	}

	public void resetTime() {
		readyAt = 0;
		tickTimer = 0;
	}

	/**
	 * @param saved
	 *            the time the friend was last called, 0 if never
	 * @param offset
	 *            how far the server clock is ahead of the device
	 */
	public void setTime(long saved, long offset) {
		readyAt = saved > 0 ? saved + COOLDOWN - offset : 0;
	}

	/** True once a second, when the countdown shown should change. */
	public boolean update(float pSecondsElapsed) {
		tickTimer += pSecondsElapsed;
		if (tickTimer >= 1f) {
			tickTimer -= 1f;
			return true;
		}
		return false;
	}

	/** Milliseconds until the friend can be called again; 0 or less when ready. */
	public long getRemainTime() {
		return readyAt - System.currentTimeMillis();
	}

	/** Cash to call the friend at once: one for each half hour left, at least one. */
	public int getSpeedUpCost() {
		return (int) Math.max(1, (getRemainTime() + MILLIS_PER_CASH - 1) / MILLIS_PER_CASH);
	}
}
