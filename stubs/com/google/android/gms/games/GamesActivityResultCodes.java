// Stand-in for Google Play Games' GamesActivityResultCodes: result codes of the games screens.
package com.google.android.gms.games;

/**
 * Result codes that the games screens give back to the activity.
 */
public final class GamesActivityResultCodes {
	/** The games session ended inside the screen, so the client must connect again. */
	public static final int RESULT_RECONNECT_REQUIRED = 10001;

	private GamesActivityResultCodes() {
	}
}
