// Stand-in for Google Play Games' LeaderboardVariant: the time spans and collections of a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * Which part of a leaderboard a load asks for. With one local player every variant holds the
 * same scores.
 */
public final class LeaderboardVariant {
	public static final int TIME_SPAN_ALL_TIME = 2;
	public static final int COLLECTION_PUBLIC = 0;
	public static final int COLLECTION_SOCIAL = 1;

	private LeaderboardVariant() {
	}
}
