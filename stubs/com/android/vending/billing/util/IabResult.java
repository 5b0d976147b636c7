// Stand-in for the in-app billing helper's IabResult: a response code with its message.
package com.android.vending.billing.util;

/**
 * The outcome of a billing call. Response 0 is success.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int pResponse, String pMessage) {
		this.response = pResponse;
		this.message = pMessage;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
