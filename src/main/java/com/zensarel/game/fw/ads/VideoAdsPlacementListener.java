/*
 * Logs each Tapjoy event for the video ad placement and acts only on dismissal, which reloads the
 * placement and forces a balance check so any change is picked up. TapjoyUtils.init creates it and
 * initPlacements attaches it to the video placement.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class VideoAdsPlacementListener implements TJPlacementListener {
	@Override
	public void onRequestSuccess(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onRequestSuccess()");
	}
	
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onRequestFailure()");
	}
	
	@Override
	public void onContentReady(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onContentReady()");
	}
	
	@Override
	public void onContentDismiss(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onContentDismiss()");
		// Reloading on dismissal lets canShowVideo2 return true again for the next video.
		placement.requestContent();
		
		// The flag is never reset in TapjoyUtils, so after the first dismissal every checkBalance2
		// call queries the server.
		TapjoyUtils.contentDismissed = true;
		
		TapjoyUtils.checkBalance2(true);
	}


	@Override
	public void onContentShow(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onContentShow()");
	}
	
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
	{
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onPurchaseRequest()");
	}
	
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
	{
		Logger.info("TapJoyUtils::init() mVideoAdsPlacementListener.onRewardRequest()");
	}

}
