/*
 * The promo image in PromoScene: on touch down it leaves the popup through back and opens the
 * scene's stored link.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoSpriteTouchHandler extends RegionSprite {

	PromoSpriteTouchHandler(PromoScene scene, float x, float y, ITextureRegion region,
			VertexBufferObjectManager manager, ShaderProgram shaderProgram) {
		super(x, y, region, manager, shaderProgram);
		this.owner = scene;
	}

	final PromoScene owner;

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		if (touchEvent.isActionDown()) {
			// back returns without leaving while the back button is animating, but the link opens
			// either way.
			owner.back();
			RGame.getContext().gotoLink(owner.link);
		}
		// The touch is not consumed, so other touch areas still receive it.
		return false;
	}

}
