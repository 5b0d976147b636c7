// Stand-in for Facebook Audience Network's AdError: the reason a load failed.
package com.facebook.ads;

/**
 * Why an ad failed to load. Loads here never fail, so nothing creates one yet.
 */
public class AdError {
	private final String errorMessage;

	public AdError(String pErrorMessage) {
		this.errorMessage = pErrorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
