// Stand-in for Google Play services' ResultCallback: receives the answer of a games call.
package com.google.android.gms.common.api;

/**
 * Receives the answer of a pending call.
 */
public interface ResultCallback<R extends Result> {
	void onResult(R pResult);
}
