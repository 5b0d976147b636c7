// Stand-in for Google Play services' Status: the status code of an answer.
package com.google.android.gms.common.api;

/**
 * The status of an answer; see GamesStatusCodes.
 */
public class Status {
	private final int statusCode;

	public Status(int pStatusCode) {
		this.statusCode = pStatusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
