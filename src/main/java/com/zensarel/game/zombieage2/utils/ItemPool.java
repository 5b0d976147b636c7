/*
 * libGDX Pool that builds new items through its owning PooledList's createItem() whenever obtain()
 * finds no free object.
 */
package com.zensarel.game.zombieage2.utils;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.zombieage2.cards.SelectorSprite;

class ItemPool<T extends SelectorSprite> extends Pool<T> {

	final PooledList<T> owner;

	ItemPool(PooledList<T> owner) {
		this.owner = owner;
	}

	protected T createFromOwner() {
		return owner.createItem();
	}

	@Override
	protected T newObject() {
		return createFromOwner();
	}

}
