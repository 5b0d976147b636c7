/*
 * Callbacks a host activity gives the game framework: asset loading with progress, focus and
 * back-key events, and its root layout.
 */
package com.zensarel.game.fw;

import android.widget.RelativeLayout;

import com.zensarel.game.fw.resource.ProgressTarget;

public interface GameHost
{
	void likeUs();

	void loadAssets(ProgressTarget pOnLoadGameTextureCallback);

	void rateMe();

	void checkInHouseAds();

	void onHandleKeyBack();

	void onGainFocus();

	void onLoadComplete();

	void onLostFocus();

	RelativeLayout getRootLayout();

}
