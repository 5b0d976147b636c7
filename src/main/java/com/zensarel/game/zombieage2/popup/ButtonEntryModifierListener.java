/*
 * Modifier listener that makes one popup button clickable again when its entry animation ends.
 * SlidingPopup.onAttached disables each button and attaches this listener to the whole
 * delay-then-slide sequence, so the button accepts clicks only once it has reached its shown
 * position.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ButtonEntryModifierListener implements
		IEntityModifier.IEntityModifierListener {
	
	final SlidingPopup owner;
	private final TouchButton button;

	ButtonEntryModifierListener(SlidingPopup owner, TouchButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		button.setClickable(true);
	}
}
