package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.PooledList;

/**
 * Boost cards of the boosts tab, one per item; each tells the tab when it equips.
 */
class BoostCardList extends PooledList<WeaponCard> {
	final BoostPanel owner;

	BoostCardList(BoostPanel owner) {
		this.owner = owner;
	}

	@Override
	protected WeaponCard createItem() {
		return new WeaponCard().setListener(owner);
	}

	@Override
	protected void bindItem(WeaponCard item, int position) {
		item.setData(GameData.getInstance().getCharData().getItemAt(position));
	}
}
