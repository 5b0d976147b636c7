/*
 * When an Enemy animation ends, sets the arms and body animators' frame time to their own
 * durations. It then clears attacking, dead and reloading before calling refreshState, so the
 * refresh sees all three flags cleared.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class ResetAnimListener implements AnimationListener {
	final Enemy owner;

	ResetAnimListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {

	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.armsAnim.setFrameTime(owner.armsAnim.getDuration());
		owner.bodyAnim.setFrameTime(owner.bodyAnim.getDuration());
		owner.attacking = false;
		owner.dead = false;
		owner.reloading = false;
		owner.refreshState();
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {

	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {

	}
}
