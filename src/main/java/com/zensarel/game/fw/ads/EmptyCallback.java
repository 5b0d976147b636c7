/*
 * No-op promo callback, so showMoreGame2 promos leave dismiss counts unchanged.
 */
package com.zensarel.game.fw.ads;

import org.andengine.util.call.Callback;

class EmptyCallback implements Callback<Void> {

	@Override
	public void onCallback(Void pArg0) {
		// do nothing
		onEmpty(null);
	}

	public void onEmpty(Void pArg0) {
	}
}
