/*
 * Handles the Tapjoy connect result: placements are initialised only after a successful
 * connection, and a failure is only logged.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJConnectListener;

class TapJoyConnectListener implements TJConnectListener {
	@Override
	public void onConnectSuccess() {
		Logger.info("TapJoyUtils::init() connectSuccessed");
		TapjoyUtils.initPlacements();
	}
	
	@Override
	public void onConnectFailure() {
		Logger.info("TapJoyUtils::init() connectFail");
	}
};
