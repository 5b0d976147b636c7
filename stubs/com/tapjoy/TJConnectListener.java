// Stand-in for the Tapjoy SDK's TJConnectListener: the outcome of connect.
package com.tapjoy;

/**
 * Told whether the connect succeeded.
 */
public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
