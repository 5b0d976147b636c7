// Stand-in for Google Play Games' Leaderboards: submitted scores kept in memory, and loads answered from them.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The leaderboards of the one local player, in memory for as long as the process lives. Each
 * leaderboard keeps the highest score submitted to it, so every load answers with that one entry
 * at rank 1, or with none before the first submit.
 */
public class Leaderboards {
	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	/**
	 * The answer to a score load.
	 */
	public interface LoadScoresResult extends Result {
		LeaderboardScoreBuffer getScores();

		/** Lets go of the loaded entries. */
		void release();
	}

	public void submitScore(GoogleApiClient pClient, String pLeaderboardId, long pScore) {
		Long best = bestScores.get(pLeaderboardId);
		if (best == null || pScore > best) {
			bestScores.put(pLeaderboardId, pScore);
		}
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient pClient, String pLeaderboardId, int pSpan,
			int pCollection, int pMaxResults, boolean pForceReload) {
		return load(pLeaderboardId, pMaxResults);
	}

	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient pClient, String pLeaderboardId,
			int pSpan, int pCollection, int pMaxResults, boolean pForceReload) {
		return load(pLeaderboardId, pMaxResults);
	}

	/**
	 * An intent for the leaderboards screen. No such screen exists here, so starting it only
	 * records it.
	 */
	public Intent getAllLeaderboardsIntent(GoogleApiClient pClient) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	/**
	 * An intent for one leaderboard's screen, recorded like the one for all of them.
	 */
	public Intent getLeaderboardIntent(GoogleApiClient pClient, String pLeaderboardId) {
		return getAllLeaderboardsIntent(pClient).putExtra("leaderboardId", pLeaderboardId);
	}

	private PendingResult<LoadScoresResult> load(String pLeaderboardId, int pMaxResults) {
		List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		Long best = bestScores.get(pLeaderboardId);
		if (best != null && pMaxResults > 0) {
			scores.add(new LeaderboardScore(Players.LOCAL, best, 1));
		}
		return new PendingResult<LoadScoresResult>(new Loaded(new LeaderboardScoreBuffer(scores)));
	}

	private static class Loaded implements LoadScoresResult {
		private final LeaderboardScoreBuffer scores;

		Loaded(LeaderboardScoreBuffer pScores) {
			this.scores = pScores;
		}

		@Override
		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK);
		}

		@Override
		public LeaderboardScoreBuffer getScores() {
			return scores;
		}

		@Override
		public void release() {
			scores.close();
		}
	}
}
