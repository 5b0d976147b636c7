/*
 * Watches one background fire animation: it plays sound id 21 once when the animation starts. When
 * the animation ends and the scene has no fires left in pendingFires, it sets idleRequested so the
 * next update restarts idle.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class FireAnimationListener implements AnimationListener {

	final MainMenuScene2 scene;

	FireAnimationListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onAnimationStart(Animator pAnimator) {
		SoundManager.playSoundOnce(21);
	}

	@Override
	public void onFrameChange(Animator pAnimator, int pFrameIndex) {
	}

	@Override
	public void onAnimationEnd(Animator pAnimator) {
		if (scene.pendingFires <= 0) {
			scene.idleRequested = true;
		}
	}

	@Override
	public void onLoop(Animator pAnimator, int pLoopCount) {
	}
}
