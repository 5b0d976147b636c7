/*
 * A HUD boost slot that spends its item: a press-down hands the slot's CharacterSlot to the Hud's
 * listener, which uses it.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.data.item.CharacterSlot;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A boost slot of the HUD: a tap on a ready slot uses its item.
 */
class BoostSlot extends BoostSlot2 {
	final Hud owner;
	final int index;

	BoostSlot(Hud owner, float pX, float pY, ITextureRegion pFrame, VertexBufferObjectManager pVbo, int index) {
		super(pX, pY, pFrame, pVbo);
		this.owner = owner;
		this.index = index;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY) {
		// The HUD must take input, the slot must be shown and ready, and it must hold a
		// CharacterSlot with a count above zero. Otherwise false lets the touch pass on.
		if (pEvent.isActionDown() && owner.interactive && isVisible() && isReady() && item instanceof CharacterSlot
				&& count > 0) {
			owner.listener.onItemUsed((CharacterSlot) item);
			return true;
		}
		return false;
	}
}
