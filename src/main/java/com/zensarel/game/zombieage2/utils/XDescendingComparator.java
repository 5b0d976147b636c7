package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.zombieage2.cards.SelectorSprite;

import java.util.Comparator;

/**
 * Comparator to compare the x position of 2 sprites.
 * 
 */
class XDescendingComparator implements Comparator<SelectorSprite> {
	/**
	 * Compare 2 sprite to see which has bigger X value.
	 * 
	 * @param sp1
	 *            The first sprite to be compared.
	 * @param sp2
	 *            The second sprite to be compared.
	 * @return value < 0, x of sp1 > x of sp2. <br>
	 *         value = 0, x of sp1 = x of sp2. <br>
	 *         value > 0, x of sp1 < x of sp2.
	 */
	@Override
	public int compare(SelectorSprite sp1, SelectorSprite sp2) {
		// Truncated as in the ascending comparator: 10.2 against 10.7 gives (int) 0.5 = 0, so
		// sub-unit gaps count as equal.
		return (int) (-sp1.getX() + sp2.getX());
	}
}
