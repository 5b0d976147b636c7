/*
 * Logs analytics events by id, optionally with a float value.
 */
package com.zensarel.game.fw;

public interface PromoReporter {
	void logEvent(final String eventId);
	void logEventValue(final String eventId, final float value);
}
