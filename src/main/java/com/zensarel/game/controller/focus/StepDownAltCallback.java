/*
 * Callback that moves the carousel selection by -1 while the carousel blocks touch. It ignores the
 * Boolean it receives, though onCallback still requires Boolean or null data.
 */
package com.zensarel.game.controller.focus;

import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class StepDownAltCallback implements Callback {

	final SceneController host;
	private final CardCarousel holder;

	StepDownAltCallback(SceneController host, CardCarousel holder) {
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
