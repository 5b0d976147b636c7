/*
 * Restarts an Enemy's body, arms and head together when an animation ends. They play idle when the
 * enemy stands still and walk when it moves, as long as it is neither attacking nor dead.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class IdleWalkAnimListenerSimple implements AnimationListener {
	final Enemy owner;

	IdleWalkAnimListenerSimple(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {
	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		if (!owner.attacking && !owner.dead) {
			if (owner.getVelocityX() == 0 && owner.getVelocityY() == 0) {
				// Idle uses the play call without a speed, while walk passes the movement
				// animator's speed.
				owner.bodyAnim.play("idle", -1);
				owner.armsAnim.play("idle", -1);
				owner.headAnim.play("idle", -1);
			} else {
				owner.bodyAnim.play("walk", owner.movement.getSpeed(), -1);
				owner.armsAnim.play("walk", owner.movement.getSpeed(), -1);
				owner.headAnim.play("walk", owner.movement.getSpeed(), -1);
			}
		} else {
			// An attacking or dead enemy still has its body set to idle, but its arms and head are
			// left as they are.
			owner.bodyAnim.play("idle", -1);
		}
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {
	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {
	}
}
