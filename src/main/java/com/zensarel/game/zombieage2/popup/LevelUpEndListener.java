package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.zombieage2.pool.SpritePoolManager;

/**
 * Gives the level-up animation back to the effect pool once it has played.
 */
class LevelUpEndListener implements AnimatedGroup.AnimationListener {

	@Override
	public void onStart(AnimatedGroup pAnimatedGroup) {
	}

	@Override
	public void onFrame(AnimatedGroup pAnimatedGroup, int pFrameIndex) {
	}

	@Override
	public void onFinish(AnimatedGroup pAnimatedGroup) {
		SpritePoolManager.getInstance().release(pAnimatedGroup);
	}
}
