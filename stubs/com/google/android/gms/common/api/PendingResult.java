// Stand-in for Google Play services' PendingResult: the answer of a games call, here known at once.
package com.google.android.gms.common.api;

/**
 * The answer of a call. The local games stand-in answers at once, so a callback gets it as soon
 * as it is set.
 */
public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R pResult) {
		this.result = pResult;
	}

	public void setResultCallback(ResultCallback<? super R> pCallback) {
		pCallback.onResult(result);
	}
}
