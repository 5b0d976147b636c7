// Stand-in for the AdColony SDK's AdColonyAd: a video ad of one zone.
package com.jirbo.adcolony;

/**
 * A video ad of one zone. A configured zone always has one view ready.
 */
public class AdColonyAd {
	final String zoneId;

	AdColonyAd(String pZoneId) {
		this.zoneId = pZoneId;
	}

	public int getAvailableViews() {
		return AdColony.zones.contains(zoneId) ? 1 : 0;
	}
}
