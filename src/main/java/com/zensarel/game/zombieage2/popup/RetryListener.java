/*
 * On a retry tap, plays the death screen's slide-out with a RetryCallback, so the retry happens
 * only after the animation.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class RetryListener implements TouchButton.ClickListener
{
	final MissionFailedScene owner;

	RetryListener(MissionFailedScene owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button)
	{
		owner.onHidden(new RetryCallback(this));
	}
}
