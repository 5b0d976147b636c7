// Stand-in for Google Play Games' Achievements: unlocked achievements kept in memory.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashSet;
import java.util.Set;

/**
 * The local player's achievements. Unlocking keeps the id in memory, for as long as the process
 * lives.
 */
public class Achievements {
	private final Set<String> unlocked = new HashSet<String>();

	/**
	 * The answer to an unlock.
	 */
	public interface UpdateAchievementResult extends Result {
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient pClient, String pId) {
		unlocked.add(pId);
		return new PendingResult<UpdateAchievementResult>(() -> new Status(GamesStatusCodes.STATUS_OK));
	}

	/**
	 * An intent for the achievements screen. No such screen exists here, so starting it only
	 * records it.
	 */
	public Intent getAchievementsIntent(GoogleApiClient pClient) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
