/*
 * Runs when an Enemy's attack animation ends. It clears attacking, marks a sprite ready for one
 * enemy type, refreshes the enemy's state and may advance to a queued action.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class AttackEndListener implements AnimationListener {
	final Enemy owner;

	AttackEndListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {

	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.attacking = false;
		// For definition type 25 with ammo remaining, the sprite found by indexOfSprite("w22_1")
		// is marked ready again.
		if (owner.definition.getType() == 25 &&
				owner.definition.getAmmo() > 0) {
			owner.sprites.get(owner.indexOfSprite("w22_1")).ready = true;
		}
		owner.refreshState();
		// refreshState runs first. advance is called only when the enemy is not frozen, has
		// something queued and is not cancelled.
		if (!owner.frozen && owner.queued && !owner.cancelled) {
			owner.advance();
		}
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {

	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {

	}
}
