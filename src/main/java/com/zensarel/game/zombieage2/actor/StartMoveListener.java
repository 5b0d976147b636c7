/*
 * When an Enemy animation ends, marks the enemy as moving and calls stopMovement if either
 * velocity is non-zero. It then restarts the arms, head and body on the definition's default
 * animation.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class StartMoveListener implements AnimationListener {
	final Enemy owner;

	StartMoveListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {
	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.moving = true;
		// stopMovement is skipped when both velocities are already zero.
		if (owner.velocityX != 0 || owner.velocityY != 0) {
			owner.stopMovement();
		}
		owner.armsAnim.play(owner.definition.getDefaultAnim());
		owner.headAnim.play(owner.definition.getDefaultAnim());
		owner.bodyAnim.play(owner.definition.getDefaultAnim());

	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {
	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {
	}
}
