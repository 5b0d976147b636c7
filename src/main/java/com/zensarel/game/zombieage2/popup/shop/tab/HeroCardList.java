package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.zombieage2.card.detail.WeaponSlot;
import com.zensarel.game.zombieage2.utils.PooledList;

/**
 * Hero cards of the heroes tab, one per hero; each tells the tab when its hero is selected.
 */
class HeroCardList extends PooledList<WeaponSlot> {
	final CharacterPanel owner;

	HeroCardList(CharacterPanel owner) {
		this.owner = owner;
	}

	@Override
	protected WeaponSlot createItem() {
		WeaponSlot card = new WeaponSlot();
		card.setListener(new HeroSelectListener(owner));
		return card;
	}

	@Override
	protected void bindItem(WeaponSlot item, int position) {
		item.setData(position);
	}
}
