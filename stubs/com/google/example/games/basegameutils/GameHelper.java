// Stand-in for BaseGameUtils' GameHelper: signs the one local player in to the in-memory games service.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds an activity's games connection and tells its listener the outcome of each sign-in. There
 * is no sign-in screen here: signing in connects the one local player at once. The session is
 * closed while the activity is stopped and opened again when it starts.
 */
public class GameHelper {
	/** Asks for the games API; the only client there is here. */
	public static final int CLIENT_GAMES = 1;

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	/** Set when onStop closed a session, so onStart opens it again. */
	private boolean resumeSession;

	/**
	 * Told the outcome of a sign-in.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public GameHelper(Activity pActivity, int pClients) {
	}

	public void setup(GameHelperListener pListener) {
		this.listener = pListener;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connect();
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public void onStart(Activity pActivity) {
		if (resumeSession) {
			resumeSession = false;
			beginUserInitiatedSignIn();
		}
	}

	public void onStop() {
		resumeSession = apiClient.isConnected();
		apiClient.disconnect();
	}

	/**
	 * Signing in opens no screen, so no activity result is the helper's.
	 */
	public void onActivityResult(int pRequestCode, int pResponseCode, Intent pData) {
	}
}
