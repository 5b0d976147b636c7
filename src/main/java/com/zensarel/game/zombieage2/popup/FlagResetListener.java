/*
 * Clears MainMenuScene's shared running flag when the animated group finishes and ignores start
 * and frame events. ResetModifierListener is what sets running back to true.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.sprite.AnimatedGroup;

class FlagResetListener implements AnimatedGroup.AnimationListener{

	final MainMenuScene owner;

	FlagResetListener(MainMenuScene owner){
		this.owner = owner;
	}

	@Override
	public void onStart(AnimatedGroup pAnimatedGroup)
	{

	}

	@Override
	public void onFrame(AnimatedGroup pAnimatedGroup, int pFrameIndex)
	{

	}

	@Override
	public void onFinish(AnimatedGroup pAnimatedGroup)
	{
		owner.running = false;
	}
}
