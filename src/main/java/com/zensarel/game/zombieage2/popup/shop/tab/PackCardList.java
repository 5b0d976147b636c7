package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.utils.PooledList;

/**
 * Pack cards of the bank, one per store product.
 */
class PackCardList extends PooledList<FreeCashPanel> {

	@Override
	protected FreeCashPanel createItem() {
		return new FreeCashPanel();
	}

	@Override
	protected void bindItem(FreeCashPanel item, int position) {
		item.setItem(StoreProduct.ALL_PRODUCTS.get(position));
	}
}
