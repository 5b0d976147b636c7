// Stand-in for Google Play services' GoogleApiClient: the connection of the one local player.
package com.google.android.gms.common.api;

/**
 * The connection to the games service. There is no service here: connecting signs in the one
 * local player at once.
 */
public class GoogleApiClient {
	private boolean connected;

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
