/*
 * When an Enemy animation ends, clears attacking, dead and alerted and only then calls
 * refreshState, so the refresh sees all three reset. Start, loop and frame events do nothing.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class ClearFlagsListener implements AnimationListener {
	final Enemy owner;

	ClearFlagsListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {

	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.attacking = false;
		owner.dead = false;
		owner.alerted = false;
		owner.refreshState();
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {

	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {

	}
}
