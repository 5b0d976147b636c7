/*
 * On a quit tap, plays the death screen's slide-out and then hands control to a CloseCallback
 * built on this listener.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class QuitListener implements TouchButton.ClickListener
{
	final MissionFailedScene owner;

	QuitListener(MissionFailedScene owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClicked(TouchButton button)
	{
		owner.onHidden(new CloseCallback(this));
	}
}
