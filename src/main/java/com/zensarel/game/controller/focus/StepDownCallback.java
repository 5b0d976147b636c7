/*
 * Callback that shifts the carousel selection by -1, passing false to moveSelection, but only
 * while touch is blocked. The received Boolean is cast, then ignored.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class StepDownCallback implements Callback {

	final SceneController host;
	private final CardCarousel holder;

	StepDownCallback(SceneController host, CardCarousel holder) {
		this.host = host;
		this.holder = holder;
	}

	public void handleResult(Boolean result) {
		if (holder.isTouchBlocked()) {
			holder.moveSelection(-1, false);
		}
	}

	@Override
	public void onCallback(Object data) {
		handleResult((Boolean) data);
	}
}
