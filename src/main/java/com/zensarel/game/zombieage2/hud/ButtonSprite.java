/*
 * The inner icon sprite of a ScalingButton, which registers it as a separate touch area. Touches
 * on it are forwarded to the owner with the owner's margins added, turning sprite-local positions
 * into owner-local ones. Alpha changes are passed down to its children.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ButtonSprite extends Sprite
{
	final ScalingButton owner;

	ButtonSprite(ScalingButton pOwner, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		owner = pOwner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Example: with marginX 10, a touch at local x 5 reaches the owner as x 15.
		return owner.onAreaTouched(pSceneTouchEvent, owner.marginX + pTouchAreaLocalX, owner.marginY
				+ pTouchAreaLocalY);
	}

	@Override
	public void setAlpha(float pAlpha)
	{
		super.setAlpha(pAlpha);

		for (int i = 0; i < getChildCount(); i++)
		{
			getChildByIndex(i).setAlpha(pAlpha);
		}
	}

}
