// Stand-in for Google Play services' Result: the answer of a games call.
package com.google.android.gms.common.api;

/**
 * The answer of an API call, with its status.
 */
public interface Result {
	Status getStatus();
}
