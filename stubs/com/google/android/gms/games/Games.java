// Stand-in for Google Play Games' Games: the entry points of the local, in-memory games service.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * The games service, kept in memory for the one local player.
 */
public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();

	private Games() {
	}

	/**
	 * An intent for the games settings screen. No such screen exists here, so starting it only
	 * records it.
	 */
	public static Intent getSettingsIntent(GoogleApiClient pClient) {
		return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
	}
}
