/*
 * Handles the result of a Tapjoy spend request tagged with spendIndex. On success it clears the
 * in-progress, pending-balance and dismissed flags, then reports the index and points spent to
 * currencyListener if one is set.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.Logger;
import com.tapjoy.TJSpendCurrencyListener;

class TapJoySpendListener implements TJSpendCurrencyListener {
    private final int spendIndex;

    TapJoySpendListener(int spendIndex) {
    	this.spendIndex = spendIndex;
    }

    @Override
    public void onSpendCurrencyResponse(final String currencyName,final int pointsSpent) {
    	TapjoyUtils.spendInProgress = false;
    	TapjoyUtils.balanceCheckPending = false;
    	TapjoyUtils.contentDismissed = false;
    	
    	Logger.info(
        		"TapJoyUtils::spend()::getSpendPointsResponse()",
        		pointsSpent);

    	if(TapjoyUtils.currencyListener != null) {
    		TapjoyUtils.currencyListener.onCurrencyChanged(spendIndex, pointsSpent);
    	}
    };

    @Override
    public void onSpendCurrencyResponseFailure(final String message) {
    	Logger.info("TapJoyUtils::spend()::onSpendCurrencyResponseFailure()", message);
    	// On failure, balanceCheckPending is set rather than cleared, contentDismissed is left
    	// unchanged and the listener is not notified.
    	TapjoyUtils.spendInProgress = false;
    	TapjoyUtils.balanceCheckPending = true;
    };
};
