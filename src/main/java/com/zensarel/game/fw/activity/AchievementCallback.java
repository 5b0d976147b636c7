/*
 * Receives the result of a Google Play Games achievement update and passes success on to an
 * AndEngine Callback. onResult casts the generic Result to an UpdateAchievementResult and hands it
 * to handleAchievementUpdate, which reads the status code and fires the callback with a null value
 * for STATUS_OK or code 3003.
 */
package com.zensarel.game.fw.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

import org.andengine.util.call.Callback;

class AchievementCallback implements ResultCallback {
	// ===========================================================
	// Fields
	// ===========================================================

	final GSActivity activity;
	/**
	 * Invoked with null as its value, so the receiver learns only that an update went through and
	 * gets no result data.
	 */
	private final Callback callback;

	// ===========================================================
	// Constructors
	// ===========================================================

	AchievementCallback(GSActivity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onResult(Result result) {
		this.handleAchievementUpdate((Achievements.UpdateAchievementResult) result);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void handleAchievementUpdate(Achievements.UpdateAchievementResult result) {
		int statusCode = result.getStatus().getStatusCode();
		// Code 3003 falls through into the STATUS_OK branch, so it counts as success. Every other
		// code is dropped without a call, and the caller is never told of a failure.
		switch (statusCode) {
			case 3003:
			case GamesStatusCodes.STATUS_OK: {
				callback.onCallback(null);
			}
				break;
			default:
				break;
		}
	}
}
