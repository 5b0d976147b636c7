package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.zombieage2.data.gun.Gun;

/**
 * Listener of the gun and boost cards. refreshItems runs just before a card selects itself, so the
 * owner can clear the other cards; its value is the selected item's id, or null.
 */
public interface HudEventListener {
	public void refreshItems(Object data);

	/**
	 * Told by UpgradePopup once a gun has gained a level. Owners that show no levels ignore it.
	 */
	public default void onUpgrade(Gun gun) {
	}
}
