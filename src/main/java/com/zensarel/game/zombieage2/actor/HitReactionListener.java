/*
 * Handles an Enemy's hit-reaction animation. On each of frames 7, 13, 21, 30, 36 and 57 it calls
 * SoundManager.playSoundOnce(38). When the animation ends it clears stunned, ends the action and
 * sets the body, movement, arms and head animators to the same getFrameDuration frame time. It
 * then reactivates and refreshes the health bar.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class HitReactionListener implements AnimationListener {
	final Enemy owner;

	HitReactionListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {
	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.stunned = false;
		owner.endAction();
		owner.bodyAnim.setFrameTime(owner.getFrameDuration());
		owner.movement.setFrameTime(owner.getFrameDuration());
		owner.armsAnim.setFrameTime(owner.getFrameDuration());
		owner.headAnim.setFrameTime(owner.getFrameDuration());
		owner.healthBar.setActive(true);
		owner.healthBar.refresh();
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {
	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {
		// Frame indices are compared exactly, with no range test.
		if (pFrame == 7 || pFrame == 13 || pFrame == 21 || pFrame == 30 || pFrame == 36 || pFrame == 57) {
			SoundManager.playSoundOnce(38);
		}
	}
}
