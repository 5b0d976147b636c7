/*
 * Runnable that moves focus on a SceneController for one key code and then, if the current item
 * did not change, notifies the callback registered for that key. The step, retreat and advance
 * keys and the retain key each map to one host call. Any other key moves nothing and goes straight
 * to the callback lookup. When the host retains focus, the move is skipped.
 */
package com.zensarel.game.controller.focus;

import android.util.Pair;

import org.andengine.util.call.Callback;

class HintShowTask implements Runnable {

	final SceneController host;
	private final int key;

	HintShowTask(SceneController host, int key) {
		this.host = host;
		this.key = key;
	}

	@Override
	public void run() {
		boolean swapped = false;

		if (!host.retainFocus) {
			HintIndicator previous = host.currentItem;

			if (this.key == HintActions.stepBackKey()) {
				host.stepBack();
			} else if (this.key == HintActions.stepForwardKey()) {
				host.stepForward();
			} else if (this.key == HintActions.retreatKey()) {
				host.retreat();
			} else if (this.key == HintActions.advanceKey()) {
				host.advance();
			} else if (this.key == HintActions.retainKey()) {
				host.applyFocus(true);
			}

			swapped = previous != host.currentItem;
		}

		// the registered callback only fires when the focus did not move
		if (swapped) {
			return;
		}

		int position = 0;
		while (position < host.pendingCallbacks.size()) {
			int id = host.pendingCallbacks.keyAt(position);
			if (id == this.key) {
				Pair<Boolean, Callback<Boolean>> entry = host.pendingCallbacks.get(id);
				// A false flag delivers null and a true flag delivers true; the hide task instead
				// stays silent when the flag is false.
				if (!entry.first) {
					entry.second.onCallback(null);
				} else {
					entry.second.onCallback(true);
				}
				return;
			}
			position++;
		}
	}
}
