/*
 * When an Enemy animation ends and the enemy is neither attacking nor dead, the body restarts on
 * idle2 if both velocities are zero and on walk2 otherwise. It plays at the movement animator's
 * speed with -1 as the last argument. The arms follow the same choice only when dualWield is set.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class IdleWalkAnimListener implements AnimationListener {
	final Enemy owner;

	IdleWalkAnimListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {
	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		// An attacking or dead enemy keeps its current animations, and nothing is replayed.
		if (!owner.attacking && !owner.dead) {
			if (owner.getVelocityX() == 0 && owner.getVelocityY() == 0) {
				owner.bodyAnim.play("idle2", owner.movement.getSpeed(), -1);
				if (owner.dualWield) {
					owner.armsAnim.play("idle2", owner.movement.getSpeed(), -1);
				}
			} else {
				owner.bodyAnim.play("walk2", owner.movement.getSpeed(), -1);
				if (owner.dualWield) {
					owner.armsAnim.play("walk2", owner.movement.getSpeed(), -1);
				}
			}
		}
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {
	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {
	}
}
