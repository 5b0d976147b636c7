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
		// Exact comparison of the x values, so the ordering stays transitive.
		return Double.compare(sp2.getX(), sp1.getX());
	}
}
