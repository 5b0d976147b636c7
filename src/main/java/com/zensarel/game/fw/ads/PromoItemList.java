/*
 * A vertical, one-column paged scroller for the promo images, with no margins or spacing.
 * Selecting an item opens that app's store link through PromoPanel.openPromoLink.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.scroll.PagedScroller;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoItemList extends PagedScroller<UncoloredSprite> {

	final PromoPanel owner;

	PromoItemList(PromoPanel owner, float itemWidth, float itemHeight, VertexBufferObjectManager vbo) {
		super(itemWidth, itemHeight, vbo);
		this.owner = owner;
	}

	@Override
	public void onInit() {
		marginTop = 0;
		marginBottom = 0;
		marginLeft = 0;
		marginRight = 0;
		spacingX = spacingY = 0;
		rowCount = 1;
		itemsPerRow = 1;
		orientation = VERTICAL;
	}

	@Override
	protected void onItemSelected(float x, float y, int position, UncoloredSprite item) {
		super.onItemSelected(x, y, position, item);
		// The selected position is used as the row index into promoApps.
		owner.openPromoLink(position);
	}

	@Override
	protected void onItemShow(UncoloredSprite item) {
		// Show and hide events are forwarded to onItemShown and onItemHidden, empty hooks that a
		// subclass can override.
		onItemShown(item);
	}

	protected void onItemShown(UncoloredSprite item) {

	}

	@Override
	protected void onItemHide(UncoloredSprite item) {
		onItemHidden(item);
	}

	protected void onItemHidden(UncoloredSprite item) {

	}
}
