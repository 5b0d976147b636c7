// Stand-in for the Tapjoy SDK's TJPlacement: content is ready once requested, and shown content is dismissed on the next main-looper turn.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One named place for offer-wall, video or interstitial content. A request makes content ready at
 * once. Nothing is drawn: a show reports the content shown, and dismissed on the next turn of the
 * main looper, as a user closing it would. Nothing is earned, so the balance stays as it is.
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
			listener.onContentShow(this);
			new Handler(Looper.getMainLooper()).post(() -> listener.onContentDismiss(this));
		}
	}
}
