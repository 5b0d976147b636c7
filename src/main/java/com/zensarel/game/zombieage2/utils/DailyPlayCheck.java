package com.zensarel.game.zombieage2.utils;

import java.util.Calendar;

/**
 * Tells whether two times fall on different calendar days.
 */
public class DailyPlayCheck {

	/** True when the later time is on a later calendar day than the earlier one. */
	public static boolean isNewDay(long earlier, long later) {
		return dayOf(later) > dayOf(earlier);
	}

	/** True when the two times are on different calendar days, in either order. */
	public static boolean isNewDay2(long first, long second) {
		return dayOf(first) != dayOf(second);
	}

	private static long dayOf(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
	}
}
