package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.zombieage2.cards.SelectorSprite;

import java.util.Comparator;

/**
 * Comparator to compare the x position of 2 sprites.
 * 
 */
class XAscendingComparator implements Comparator<SelectorSprite> {
	/**
	 * Compare 2 sprite to see which has smaller X value.
	 * 
	 * @param sp1
	 *            The first sprite to be compared.
	 * @param sp2
	 *            The second sprite to be compared.
	 * @return value < 0, x of sp1 < x of sp2. <br>
	 *         value = 0, x of sp1 = x of sp2. <br>
	 *         value > 0, x of sp1 > x of sp2.
	 */
	@Override
	public int compare(SelectorSprite sp1, SelectorSprite sp2) {
		// The x values are compared directly, so sprites less than one unit apart are still ordered,
		// e.g. 10.7 is greater than 10.2.
		return Double.compare(sp1.getX(), sp2.getX());
	}
}
