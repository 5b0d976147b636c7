// Stand-in for Google Play Games' LeaderboardScore: one player's entry on a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * A player's best score on a leaderboard, with its rank.
 */
public class LeaderboardScore {
	private final Player holder;
	private final long rawScore;
	private final long rank;

	LeaderboardScore(Player pHolder, long pRawScore, long pRank) {
		this.holder = pHolder;
		this.rawScore = pRawScore;
		this.rank = pRank;
	}

	public Player getScoreHolder() {
		return holder;
	}

	public String getScoreHolderDisplayName() {
		return holder.getDisplayName();
	}

	public long getRawScore() {
		return rawScore;
	}

	public long getRank() {
		return rank;
	}
}
