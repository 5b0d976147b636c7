/*
 * Runs when a map scroll's modifier finishes. It hides every map image and level sprite except
 * those of the current map, then clears the layer's scrolling flag so dots and the map frame
 * accept taps again.
 */
package com.zensarel.game.zombieage2.map2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Ends a map scroll: only the map it stopped on stays shown.
 */
class MoveEndListener implements IEntityModifier.IEntityModifierListener {
	final MapLayer owner;

	MoveEndListener(MapLayer owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		for (int i = 0; i < 7; i++) {
			boolean shown = i == owner.currentMap;
			owner.mapImages[i].setVisible(shown);
			for (int j = 0; j < 7; j++) {
				owner.levels[i][j].setVisible(shown);
			}
		}
		owner.scrolling = false;
	}
}
