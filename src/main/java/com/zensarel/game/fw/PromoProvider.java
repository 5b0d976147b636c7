/*
 * Supplies the promo listener, the market link and the in-house ad check.
 */
package com.zensarel.game.fw;

public interface PromoProvider
{
	static final int DEFAULT_INDEX = 0;
	PromoListener getGameHelper();
	void checkInHouseAds();
	String getMarketLink();
}
