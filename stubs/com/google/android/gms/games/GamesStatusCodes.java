// Stand-in for Google Play Games' GamesStatusCodes: the status codes the project tests for.
package com.google.android.gms.games;

/**
 * Status codes of games answers.
 */
public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;

	private GamesStatusCodes() {
	}
}
