/*
 * Forwards each hero card event, unchanged, to the CharacterPanel it was built with. HeroCardList
 * gives every card it creates its own instance, and all of them share one panel.
 */
package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.zombieage2.data.CharacterData;

/**
 * Passes a hero card's events to the heroes tab.
 */
class HeroSelectListener implements CharacterPanel.HudEventListener {
	final CharacterPanel owner;

	HeroSelectListener(CharacterPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onCharacterSelected(int charId) {
		owner.onCharacterSelected(charId);
	}

	@Override
	public void onBuyRequested(CharacterData character) {
		owner.onBuyRequested(character);
	}
}
