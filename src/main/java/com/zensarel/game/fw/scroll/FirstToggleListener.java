/*
 * Forwards a tap on the group's first toggle to ToggleGroup.notifyChanged(true), which selects the
 * first sprite.
 */
package com.zensarel.game.fw.scroll;

class FirstToggleListener implements ToggleSprite.ToggleListener {
	final ToggleGroup group;

	FirstToggleListener(ToggleGroup group) {
		this.group = group;
	}

	@Override
	public void onToggle(ToggleSprite pToggle) {
		group.notifyChanged(true);
	}
}
