/*
 * The carousel holding the free-reward cards. It lays them out as one horizontal row with no
 * margins and 5.5 * SCALE_FACTOR spacing, and picking an item triggers nothing. Card taps are
 * handled through the areas HomeScene registers on each card.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.card.detail.FreeStuffCard;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RewardCarousel extends CardCarousel<FreeStuffCard> {
	final HomeScene home;

	RewardCarousel(HomeScene home, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.home = home;
	}

	/**
	 * Layout values are set when the carousel reports ready instead of in the constructor, so they
	 * are in place whenever the base class calls this.
	 */
	@Override
	public void onReady() {
		this.marginLeft = 0;
		this.marginTop = 0;

		this.spacingX = (5.5f * RGame.SCALE_FACTOR);
		this.rowCount = 1;
		this.orientation = ORIENTATION_HORIZONTAL;
	}

	@Override
	protected void onItemSelecting(float touchX, float touchY, int index, FreeStuffCard item)
	{
	}
}
