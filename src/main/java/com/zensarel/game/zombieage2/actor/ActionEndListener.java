/*
 * Listens to an Enemy animation. When the animation ends, it clears the attacking flag and then
 * calls refreshState, so the refresh already sees the enemy as not attacking. Start, loop and
 * frame events are ignored.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

class ActionEndListener implements AnimationListener {
	final Enemy owner;

	ActionEndListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator pAnim) {

	}

	@Override
	public void onAnimationEnd(Animator pAnim) {
		owner.attacking = false;
		owner.refreshState();
	}

	@Override
	public void onLoop(Animator pAnim, int pLoop) {

	}

	@Override
	public void onFrameChange(Animator pAnim, int pFrame) {

	}
}
