// Stand-in for Google Play Games' Player: a signed-in player.
package com.google.android.gms.games;

/**
 * A player, known by id and display name.
 */
public class Player {
	private final String playerId;
	private final String displayName;

	Player(String pPlayerId, String pDisplayName) {
		this.playerId = pPlayerId;
		this.displayName = pDisplayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
