// Stand-in for AndEngine's org.andengine.util.call.Callback (no engine sources here).
package org.andengine.util.call;

/**
 * A one-method callback that hands on a result.
 */
public interface Callback<T> {
	public void onCallback(final T pCallbackValue);
}
