/*
 * Fixes the height and layout shared by the card carousels of the shop tabs; the width is left to
 * each tab.
 */
package com.zensarel.game.zombieage2.popup.shop;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;

/**
 * The one-row carousel of a shop tab, 330 units high.
 */
public class ShopCarousel<T extends SelectorSprite> extends CardCarousel<T> {

	public ShopCarousel(float pWidth) {
		super(pWidth, 330 * RGame.SCALE_FACTOR, RGame.vbo);
	}

	/**
	 * A single horizontal row with no margins and 5.5 scaled units between cards.
	 */
	@Override
	public void onReady() {
		this.marginLeft = 0;
		this.marginTop = 0;
		this.spacingX = 5.5f * RGame.SCALE_FACTOR;
		this.rowCount = 1;
		this.orientation = ORIENTATION_HORIZONTAL;
	}
}
