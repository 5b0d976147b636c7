/*
 * Gives PromoItemList one sprite for each row of PromoPanel.promoApps. Each sprite loads that
 * app's image from the promo asset folder and adds the texture to the panel's list, so
 * handlerClose can unload it.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.ShapeList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

class PromoItemAdapter extends ShapeList {
	final PromoPanel owner;

	PromoItemAdapter(PromoPanel owner, BaseGameActivity activity, UncoloredSprite referenceSprite) {
		super();
		this.owner = owner;
		this.activity = activity;
		this.referenceSprite = referenceSprite;
	}

	private final BaseGameActivity activity;
	private final UncoloredSprite referenceSprite;

	@Override
	public int size() {
		return owner.promoApps.length;
	}

	protected void onItemBound(UncoloredSprite item, int position) {

	}

	@Override
	protected void initShape(RectangularShape shape, int position) {
		onItemBound((UncoloredSprite) shape, position);
	}

	/**
	 * The index of the next image to load. It counts created shapes, not list positions, so a
	 * sprite's image depends on the order in which sprites are created.
	 */
	private int promoIndex = 0;

	protected UncoloredSprite createItemSprite() {
		ITextureRegion region = TextureCache.loadRegionFromAssets(activity, PromoPanel.PROMO_FOLDER + owner.promoApps[promoIndex][0],
				false);
		owner.textures.add(region);
		// Each sprite spans the camera width to the left of the portrait banner and uses the
		// image's own height.
		UncoloredSprite item = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH - referenceSprite.getWidth(), region.getHeight(), region,
				RGame.vbo);
		promoIndex++;
		return item;
	}

	@Override
	protected RectangularShape createShape() {
		return createItemSprite();
	}
}
