/*
 * Forwards a tap on the group's second toggle to ToggleGroup.notifyChanged(false), which selects
 * the second sprite.
 */
package com.zensarel.game.fw.scroll;

class SecondToggleListener implements ToggleSprite.ToggleListener {
	final ToggleGroup group;

	SecondToggleListener(ToggleGroup group) {
		this.group = group;
	}

	@Override
	public void onToggle(ToggleSprite pToggle) {
		group.notifyChanged(false);
	}
}
