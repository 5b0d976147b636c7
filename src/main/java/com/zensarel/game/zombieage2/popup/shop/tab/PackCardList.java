package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.utils.PooledList;

/**
 * Cards of the bank: the "Free Cash!" card added first, then one pack card per store product.
 */
class PackCardList extends PooledList<SelectorSprite> {

	@Override
	protected SelectorSprite createItem() {
		return new FreeCashPanel();
	}

	@Override
	protected void bindItem(SelectorSprite item, int position) {
		if (position > 0) {
			((FreeCashPanel) item).setItem(StoreProduct.ALL_PRODUCTS.get(position - 1));
		}
	}
}
