/*
 * Receives requests to show a named game promo and toggle ads.
 */
package com.zensarel.game.fw;

public interface PromoListener 
{
	void showPromo(final String gameName, PromoReporter reporter, final float delay);
	void setAdsEnabled(final boolean enable);
}
