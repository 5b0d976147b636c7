/*
 * Applies damage once per run of an Enemy animation, at the first frame change with an index of 6
 * or higher. When the animation ends it calls endAction.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class ThresholdListener implements AnimationListener {
	final Enemy owner;
	/**
	 * This is reset on each start, so every run of the animation can deal damage exactly once.
	 */
	boolean triggered;

	ThresholdListener(Enemy owner) {
		this.owner = owner;
		triggered = false;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {
		triggered = false;
	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.endAction();
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {
	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {
		if (pFrame >= 6 && !triggered) {
			triggered = true;
			// The int cast truncates the product: 10 × 1.5 × 1.3 gives 19.5, so 19 damage is
			// applied.
			int damage = (int) (owner.baseDamage * owner.damageScale * owner.critScale);
			owner.applyDamage(damage);
		}
	}
}
