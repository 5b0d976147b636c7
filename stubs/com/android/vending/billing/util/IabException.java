// Stand-in for the in-app billing helper's IabException: a failed billing call.
package com.android.vending.billing.util;

/**
 * Thrown when a blocking billing call fails. Calls here do not fail, so nothing throws it yet.
 */
public class IabException extends Exception {
	public IabException(IabResult pResult) {
		super(pResult.getMessage());
	}
}
