/*
 * PromoScene.prepare passes this to its superclass instead of the caller's callback.
 */
package com.zensarel.game.fw.ads;

import org.andengine.util.call.Callback;

class CloseCallback implements Callback<Void> {

	CloseCallback(PromoScene scene) {
		owner = scene;
	}

	final PromoScene owner;

	@Override
	public void onCallback(Void pCallbackValue) {
	}
}
