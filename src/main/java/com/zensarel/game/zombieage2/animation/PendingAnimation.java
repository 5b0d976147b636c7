/*
 * Chains two clips on one Animator by acting as the listener of the first clip. Start, frame and
 * loop events pass straight to the user's listener when there is one. When the first clip ends,
 * the animator starts thenAnim from switchFrame with nextLoops loops.
 */
package com.zensarel.game.zombieage2.animation;

import com.zensarel.game.zombieage2.animation.AnimationGroup.AnimationListener;
import com.zensarel.game.zombieage2.animation.AnimationGroup.Animator;

/**
 * Plays a follow-up clip when the first one ends, and forwards every event to the user's listener.
 */
class PendingAnimation implements AnimationListener {
	private final Animator animator;
	private final String thenAnim;
	private final int switchFrame;
	private final int nextLoops;
	private final AnimationListener user;

	PendingAnimation(Animator pAnimator, String pPrevName, String pThenAnim, int pSwitchFrame, int pNextLoops,
			AnimationListener pUser) {
		animator = pAnimator;
		thenAnim = pThenAnim;
		switchFrame = pSwitchFrame;
		nextLoops = pNextLoops;
		user = pUser;
	}

	@Override
	public void onAnimationStart(Animator pAnimator) {
		if (user != null) {
			user.onAnimationStart(pAnimator);
		}
	}

	@Override
	public void onFrameChange(Animator pAnimator, int pFrameIndex) {
		if (user != null) {
			user.onFrameChange(pAnimator, pFrameIndex);
		}
	}

	@Override
	public void onAnimationEnd(Animator pAnimator) {
		// The user's listener is handed to the follow-up clip, so it hears that clip's end but not
		// the first one's.
		animator.playAnimation(thenAnim, true, switchFrame, nextLoops, user);
	}

	@Override
	public void onLoop(Animator pAnimator, int pLoopLeft) {
		if (user != null) {
			user.onLoop(pAnimator, pLoopLeft);
		}
	}
}
