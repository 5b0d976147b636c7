// Stand-in for Google Mobile Ads' AdRequest: a request that only carries its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * What a load asks for. No ad server is contacted, so the test devices are only kept.
 */
public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;

	AdRequest(List<String> pTestDevices) {
		this.testDevices = pTestDevices;
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String pDeviceId) {
			testDevices.add(pDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
