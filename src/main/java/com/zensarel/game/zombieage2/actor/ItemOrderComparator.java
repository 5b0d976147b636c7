/*
 * Orders Enemy.Part values by ascending getOrder() through subtraction: orders 2 and 5 give -3, so
 * the order-2 part comes first.
 */
package com.zensarel.game.zombieage2.actor;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<Enemy.Part> {
	final Enemy owner;

	ItemOrderComparator(Enemy owner) {
		this.owner = owner;
	}

	public int compareItems(Enemy.Part lhs, Enemy.Part rhs) {
		return lhs.getOrder() - rhs.getOrder();
	}

	@Override
	public int compare(Enemy.Part lhs, Enemy.Part rhs) {
		return compareItems(lhs, rhs);
	}
}
