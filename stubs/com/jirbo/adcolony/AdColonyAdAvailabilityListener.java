// Stand-in for the AdColony SDK's AdColonyAdAvailabilityListener: zone availability changes.
package com.jirbo.adcolony;

/**
 * Told when a zone gains or loses its ready video.
 */
public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean pAvailable, String pZoneId);
}
