/*
 * Logs each Tapjoy event for the interstitial placement and takes no other action.
 * TapjoyUtils.init creates it, and initPlacements attaches it to the interstitial placement.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class InterstitialPlacementListener implements TJPlacementListener {
	
	@Override
	public void onRequestSuccess(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onRequestSuccess()");
	}
	
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onRequestFailure()");
	}
	
	@Override
	public void onContentReady(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onContentReady()");
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onContentShow()");
	}
	
	@Override
	public void onContentDismiss(TJPlacement placement) {
		// Unlike the video and offer wall listeners, dismissal here neither reloads content nor
		// checks the balance; showInterstitial already requests new content right after showing.
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onContentDismiss()");
	}
		
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onPurchaseRequest()");
	}
	
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		Logger.info("TapJoyUtils::init() mFullScreenInterstitialsAdstListener.onRewardRequest()");
	}
}
