package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.zombieage2.data.gun.Gun;

/**
 * Redraws a gun card each time its upgrade popup raises the gun's level.
 */
class GunUpgradeListener implements HudEventListener {
	final GunCard owner;

	GunUpgradeListener(GunCard owner) {
		this.owner = owner;
	}

	@Override
	public void refreshItems(Object data) {
	}

	@Override
	public void onUpgrade(Gun gun) {
		owner.refresh();
	}
}
