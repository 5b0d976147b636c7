/*
 * Promo callback that, when fired, increments the stored dismiss count for its app name through
 * the activity's game. showLocalAd skips an app once that count reaches MAX_SHOWS.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;

import org.andengine.util.call.Callback;

class DismissCallback implements Callback<Void> {
	
	private final String appName;
	
	DismissCallback(final String appName) {
		this.appName = appName;
	}
	
	@Override
	public void onCallback(Void pArg0) {
		onDismiss(null);
	}

	public void onDismiss(Void pArg0) {
		AdManager.activity.getGameRef().increaseDismissCount(appName);
		Logger.info("AdManager::localAdwithHeyZapShow() appName =  ", appName);
		int numOfDismiss = AdManager.activity.getGameRef().getDismissCount(appName);
		Logger.info("AdManager::localAdwithHeyZapShow() dismiss ", appName, " - numOfDismiss = ",numOfDismiss);
	}
}
