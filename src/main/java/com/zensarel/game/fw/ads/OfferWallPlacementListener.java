/*
 * Logs each Tapjoy event for the offer wall placement and acts only on dismissal, which reloads
 * the wall and forces a balance check so any change is picked up. TapjoyUtils.init creates it and
 * initPlacements attaches it to the offer wall placement.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class OfferWallPlacementListener implements TJPlacementListener {
	@Override
	public void onRequestSuccess(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onRequestSuccess()");
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onRequestFailure()");
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onContentReady()");
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onContentShow()");
	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onContentDismiss()");
		// Fresh content is requested first because isOfferWallReady2 only reports ready content,
		// so without it the wall could not be shown again.
		placement.requestContent();
		
		// No method in TapjoyUtils resets this flag, so from now on every checkBalance2 call
		// queries the server, even with p_force_check false.
		TapjoyUtils.contentDismissed = true;
		
		TapjoyUtils.checkBalance2(true);
	}

	@Override
	public void onRewardRequest(TJPlacement placement,
			TJActionRequest request, String itemId, int quantity) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onRewardRequest()");
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement,
			TJActionRequest request, String productId) {
		Logger.info("TapJoyUtils::init() mOfferWallPlacementListener.onPurchaseRequest()");
	}
}
