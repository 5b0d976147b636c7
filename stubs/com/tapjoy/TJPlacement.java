// Stand-in for the Tapjoy SDK's TJPlacement: content is ready once requested, and shown content is dismissed on the next main-looper turn.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One named place for offer-wall, video or interstitial content. A request makes content ready at
 * once. Nothing is drawn: a show goes to Logcat (tag Tapjoy) and reports the content shown, and
 * dismissed on the next turn of the main looper, as a user closing it would. What a user earns on
 * the wall is added to Tapjoy's balance from outside (the start command's "offer N").
 */
public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady;

	public TJPlacement(Context pContext, String pName, TJPlacementListener pListener) {
		this.name = pName;
		this.listener = pListener;
	}

	public void requestContent() {
		contentReady = true;
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (contentReady) {
			contentReady = false;
			Log.i("Tapjoy", "showing " + name);
			listener.onContentShow(this);
			new Handler(Looper.getMainLooper()).post(() -> listener.onContentDismiss(this));
		}
	}
}
