/*
 * The tall banner image in PromoPanel; once the promo is shown it acts as a second play button.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.resource.SoundManager;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoBannerSprite extends UncoloredSprite {
	final PromoPanel owner;

	PromoBannerSprite(PromoPanel owner, float pX, float pY, ITextureRegion region, VertexBufferObjectManager vbo) {
		super(pX, pY, region, vbo);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Before setPromoShown(true) the touch is not consumed. After it every event is consumed,
		// but only the finger lift runs the play button's listener and a sound.
		if (owner.promoShown) {
			if (pSceneTouchEvent.isActionUp()) {
				if (owner.playButton.getListener() != null) {
					owner.playButton.getListener().onClicked(owner.playButton);
					SoundManager.playSoundOnce(0);
				}
			}
			return true;
		}
		return false;
	}
}
