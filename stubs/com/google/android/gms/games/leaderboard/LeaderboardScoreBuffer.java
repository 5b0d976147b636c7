// Stand-in for Google Play Games' LeaderboardScoreBuffer: the loaded entries of a leaderboard.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Loaded leaderboard entries, best first. Closing it empties it.
 */
public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> scores;

	LeaderboardScoreBuffer(List<LeaderboardScore> pScores) {
		this.scores = new ArrayList<LeaderboardScore>(pScores);
	}

	public int getCount() {
		return scores.size();
	}

	public LeaderboardScore get(int pIndex) {
		return scores.get(pIndex);
	}

	public void close() {
		scores.clear();
	}
}
