/*
 * Watches the background's idle animation. When its loops end, it queues a new burst of 5 to 10
 * fire animations, both bounds inclusive, in the scene's pendingFires. onManagedUpdate then starts
 * them one every 0.15 s.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class IdleAnimationListener implements AnimationListener {

	final MainMenuScene2 scene;

	IdleAnimationListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onAnimationStart(Animator pAnimator) {
	}

	@Override
	public void onFrameChange(Animator pAnimator, int pFrameIndex) {
	}

	@Override
	public void onAnimationEnd(Animator pAnimator) {
		scene.pendingFires = MathUtils.random(5, 10);
	}

	@Override
	public void onLoop(Animator pAnimator, int pLoopCount) {
	}
}
