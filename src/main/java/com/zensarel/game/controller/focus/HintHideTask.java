/*
 * Runnable that handles one key code against a SceneController. Unless the host retains focus, the
 * retain key drops focus through applyFocus(false). If the current item did not change, the
 * callback registered for the key receives false, but only when its flag is set.
 */
package com.zensarel.game.controller.focus;

import android.util.Pair;

import org.andengine.util.call.Callback;

class HintHideTask implements Runnable {

	final SceneController host;
	private final int key;

	HintHideTask(SceneController host, int key) {
		this.host = host;
		this.key = key;
	}

	@Override
	public void run() {
		boolean swapped = false;

		if (!host.retainFocus) {
			HintIndicator previous = host.currentItem;

			if (this.key == HintActions.retainKey()) {
				host.applyFocus(false);
			}

			swapped = previous != host.currentItem;
		}

		if (swapped) {
			return;
		}

		int position = 0;
		// Linear scan that stops at the first matching key; a key with no registration does
		// nothing.
		while (position < host.pendingCallbacks.size()) {
			int id = host.pendingCallbacks.keyAt(position);
			if (id == this.key) {
				Pair<Boolean, Callback<Boolean>> entry = host.pendingCallbacks.get(id);
				if (entry.first) {
					entry.second.onCallback(false);
				}
				return;
			}
			position++;
		}
	}
}
