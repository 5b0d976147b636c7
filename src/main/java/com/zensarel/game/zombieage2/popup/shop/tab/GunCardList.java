package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.utils.PooledList;

/**
 * Gun cards of the weapons tab, one per gun of the catalogue; each tells the tab when it equips.
 */
class GunCardList extends PooledList<GunCard> {
	final WeaponPanel owner;

	GunCardList(WeaponPanel owner) {
		this.owner = owner;
	}

	@Override
	protected GunCard createItem() {
		return new GunCard(TextureCache.getRegion("weapon_frame2.png"), true).setListener(owner);
	}

	@Override
	protected void bindItem(GunCard item, int position) {
		item.setData(Gun.ALL[position]);
	}
}
