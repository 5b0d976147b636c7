/*
 * Sprite that repositions its owning Enemy's name tag after each managed update. When the enemy
 * faces right, the tag's left edge sits TAG_OFFSET_X to the right of the enemy's x. Otherwise its
 * right edge sits TAG_OFFSET_X to the left, measured with the scaled width. Either way the tag is
 * raised by TAG_OFFSET_Y plus half its height, and it is not moved while hidden.
 */
package com.zensarel.game.zombieage2.actor;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FollowSprite extends Sprite {
	final Enemy owner;

	FollowSprite(Enemy owner, float pX, float pY,
			final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The normal update runs first, and the tag is then placed from the owner's position
		// rather than from this sprite's.
		super.onManagedUpdate(pSecondsElapsed);
		if (owner.nameTag.isVisible()) {
			if (owner.isFacingRight()) {
				owner.nameTag.setPosition(owner.getX() + Enemy.TAG_OFFSET_X, owner.getY() - Enemy.TAG_OFFSET_Y
						- owner.nameTag.getHeight() * 0.5f);
			} else {
				owner.nameTag.setPosition(owner.getX() - Enemy.TAG_OFFSET_X - owner.nameTag.getWidthScaled(), owner.getY()
						- Enemy.TAG_OFFSET_Y - owner.nameTag.getHeight() * 0.5f);
			}
		}
	}
}
