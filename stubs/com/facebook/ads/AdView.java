// Stand-in for Facebook Audience Network's banner AdView: an empty view that loads at once and draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. There is no ad server here, so a load reports success at once and the view
 * stays empty.
 */
public class AdView extends View implements Ad {
	private final String placementId;
	private final AdSize adSize;
	private AdListener listener;

	public AdView(Context pContext, String pPlacementId, AdSize pAdSize) {
		super(pContext);
		this.placementId = pPlacementId;
		this.adSize = pAdSize;
	}

	public void setAdListener(AdListener pListener) {
		this.listener = pListener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
