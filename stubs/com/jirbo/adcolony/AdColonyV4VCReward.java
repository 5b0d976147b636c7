// Stand-in for the AdColony SDK's AdColonyV4VCReward: the outcome of a rewarded video.
package com.jirbo.adcolony;

/**
 * Whether a rewarded video was watched, and how many reward units it earned.
 */
public class AdColonyV4VCReward {
	private final boolean success;
	private final int amount;

	AdColonyV4VCReward(boolean pSuccess, int pAmount) {
		this.success = pSuccess;
		this.amount = pAmount;
	}

	public boolean success() {
		return success;
	}

	public int amount() {
		return amount;
	}
}
