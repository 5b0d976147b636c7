package com.zensarel.game.fw.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zensarel.game.fw.resource.Logger;

/**
 * Posted to the UI thread by gotoLink: opens the URL (market://, https://, fb://) in whatever
 * app handles it.
 */
class OpenLinkRunnable implements Runnable {
	final RGame game;
	private final String url;

	OpenLinkRunnable(RGame game, String url) {
		this.game = game;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.error("OpenLinkRunnable::run() - no app for ", url);
		}
	}
}
