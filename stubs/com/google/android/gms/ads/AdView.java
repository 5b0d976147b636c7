// Stand-in for Google Mobile Ads' banner AdView: an empty view that draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. There is no ad server here: the view stays empty, and the project gives its
 * banner no listener, so a load has nothing to report.
 */
public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(String pAdUnitId) {
		this.adUnitId = pAdUnitId;
	}

	public void setAdSize(AdSize pAdSize) {
		this.adSize = pAdSize;
	}

	public void loadAd(AdRequest pRequest) {
	}
}
