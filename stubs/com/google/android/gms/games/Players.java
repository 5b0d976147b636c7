// Stand-in for Google Play Games' Players: the one local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Who is signed in. Here it is always the same local player.
 */
public class Players {
	/** The one player that signing in signs in. */
	public static final Player LOCAL = new Player("local_player", "Player");

	Players() {
	}

	/**
	 * Returns null while signed out.
	 */
	public String getCurrentPlayerId(GoogleApiClient pClient) {
		return pClient.isConnected() ? LOCAL.getPlayerId() : null;
	}
}
