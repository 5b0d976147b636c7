/*
 * Binds FreeStuffData entries to pooled FreeStuffCard sprites for the reward carousel. The base
 * list asks it to create new cards and to fill a card for a given position. The position indexes
 * the data array directly, so the item count HomeScene sets must stay within that array.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.card.detail.FreeStuffCard;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.utils.PooledList;

class RewardListAdapter extends PooledList {
	final HomeScene home;
	private final FreeStuffData[] items;

	RewardListAdapter(HomeScene home, FreeStuffData[] items) {
		this.home = home;
		this.items = items;
	}

	/**
	 * Positions outside 0..items.length-1 would throw, so the list's item count must not exceed
	 * the array length.
	 */
	protected void bindRewardItem(FreeStuffCard card, int position)
	{
		card.setData(this.items[position]);
	}

	@Override
	protected void bindItem(SelectorSprite item, int position)
	{
		// The cast holds because createItem only ever produces FreeStuffCard instances.
		bindRewardItem((FreeStuffCard) item, position);
	}

	protected FreeStuffCard createRewardItem()
	{
		return new FreeStuffCard();
	}

	@Override
	protected SelectorSprite createItem()
	{
		return createRewardItem();
	}
}
