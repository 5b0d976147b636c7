/*
 * Callback that, when fired, looks up the ShopScreen, passes its stored flag to setPending so that
 * screen's next attach uses it as the panel's cash mode, then shows it.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class ShowShopCallback implements Callback<Void> {
	final WeaponSelectScene owner;
	private final boolean enabled;

	ShowShopCallback(WeaponSelectScene owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		ShopScreen shop = SceneManager.findSceneByClass(ShopScreen.class);
		shop.setPending(enabled);
		SceneManager.showScene(shop, true, null);
	}

}
