/*
 * Callback that does nothing when fired; it only holds its WeaponSelectScene owner.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class VoidCallback implements Callback<Void> {
	final WeaponSelectScene owner;

	VoidCallback(WeaponSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
	}

}
