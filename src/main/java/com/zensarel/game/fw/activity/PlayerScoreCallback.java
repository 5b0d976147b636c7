/*
 * Finds the signed-in player's entry in a loaded leaderboard page and reports it to the activity's
 * leaderboard listener. On STATUS_OK it scans every score in the buffer, matching the holder's
 * player id to activity.getPlayerId() without regard to case. It calls onScoreLoaded with each
 * match and its rank, or once with null and -1 when nothing matches, and then closes the buffer.
 */
package com.zensarel.game.fw.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

class PlayerScoreCallback implements ResultCallback {
	final GSActivity activity;

	PlayerScoreCallback(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		this.handlePlayerScore((Leaderboards.LoadScoresResult) result);
	}

	public void handlePlayerScore(Leaderboards.LoadScoresResult result) {
		int statusCode = result.getStatus().getStatusCode();

		if (statusCode == GamesStatusCodes.STATUS_OK) {
			LeaderboardScoreBuffer scoreBuffer = result.getScores();
			// A null buffer skips the listener entirely, so nothing is reported for that load.
			if (scoreBuffer != null) {
				int count = scoreBuffer.getCount();
				boolean found = false;
				LeaderboardScore score;

				for (int i = 0; i < count; i++) {
					score = scoreBuffer.get(i);
					if (score.getScoreHolder().getPlayerId()
							.equalsIgnoreCase(activity.getPlayerId())) {
						if (activity.leaderboardCallback != null) {
							activity.leaderboardCallback.onScoreLoaded(
									score, scoreBuffer.get(i).getRank());
						}
						found = true;
					}
				}

				// A rank of -1 marks a player with no entry, so a listener can tell that case
				// apart from a failed load, which goes to onDismissed instead.
				if (!found) {
					// player is not on leaderboard yet, but
					// still call listener
					if (activity.leaderboardCallback != null) {
						activity.leaderboardCallback.onScoreLoaded(null,
								-1L);
					}

				}

				scoreBuffer.close();
			}
		} else {
			result.release();
			if (activity.leaderboardCallback != null) {
				activity.leaderboardCallback.onDismissed();
			}
		}
	}
}
