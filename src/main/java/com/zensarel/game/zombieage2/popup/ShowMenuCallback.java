/*
 * Callback that, when fired, shows the scene SceneManager returns for id 18 as a ParentScene; it
 * holds its WeaponSelectScene owner.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class ShowMenuCallback implements Callback<Void> {
	final WeaponSelectScene owner;

	ShowMenuCallback(WeaponSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		SceneManager.showScene((ParentScene) SceneManager.getScene2(18));
	}

}
