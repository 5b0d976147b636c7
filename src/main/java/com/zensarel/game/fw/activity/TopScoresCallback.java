package com.zensarel.game.fw.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Forwards loaded scores or a failure to the activity's leaderboard listener. With no listener set,
 * or on failure, the score buffer is released here.
 */
class TopScoresCallback implements ResultCallback {
	final GSActivity activity;

	TopScoresCallback(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result result) {
		this.handleLoadResult((Leaderboards.LoadScoresResult) result);
	}

	public void handleLoadResult(Leaderboards.LoadScoresResult result) {
		int statusCode = result.getStatus().getStatusCode();

		if (statusCode == GamesStatusCodes.STATUS_OK) {
			if (activity.leaderboardCallback != null) {
				activity.leaderboardCallback.onScoresLoaded(result.getScores());
			} else {
				result.release();
			}
		} else {
			result.release();
			if (activity.leaderboardCallback != null) {
				activity.leaderboardCallback.onRetry();
			}
		}
	}
}
