package com.zensarel.game.fw.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Like LeaderboardCallback, but passes the refresh flag to both outcomes. With no leaderboard
 * listener set, or on failure, the score buffer is released here.
 */
class LeaderboardScoresCallback implements ResultCallback {
	final GSActivity activity;
	private final boolean refresh;

	LeaderboardScoresCallback(GSActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Result result) {
		this.handleLoadScores((Leaderboards.LoadScoresResult) result);
	}

	public void handleLoadScores(Leaderboards.LoadScoresResult result) {
		int statusCode = result.getStatus().getStatusCode();

		if (statusCode == GamesStatusCodes.STATUS_OK) {
			if (activity.leaderboardCallback != null) {
				activity.leaderboardCallback.onScoresLoadedWithFlag(result.getScores(), refresh);
			} else {
				result.release();
			}
		} else {
			result.release();
			if (activity.leaderboardCallback != null) {
				activity.leaderboardCallback.onAvailabilityChanged(refresh);
			}
		}
	}
}
