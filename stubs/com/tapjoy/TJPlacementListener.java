// Stand-in for the Tapjoy SDK's TJPlacementListener: the events of a placement.
package com.tapjoy;

/**
 * Told about a placement's requests, its content and the actions that content asks for.
 */
public interface TJPlacementListener {
	void onRequestSuccess(TJPlacement pPlacement);

	void onRequestFailure(TJPlacement pPlacement, TJError pError);

	void onContentReady(TJPlacement pPlacement);

	void onContentShow(TJPlacement pPlacement);

	void onContentDismiss(TJPlacement pPlacement);

	void onPurchaseRequest(TJPlacement pPlacement, TJActionRequest pRequest, String pProductId);

	void onRewardRequest(TJPlacement pPlacement, TJActionRequest pRequest, String pItemId, int pQuantity);
}
