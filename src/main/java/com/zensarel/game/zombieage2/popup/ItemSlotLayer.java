/*
 * Single-row horizontal carousel of gun cards for a WeaponSelectScene; onReady sets its margins
 * and spacing, and selecting a card moves it into place with a sound.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemSlotLayer extends CardCarousel<GunCard> {
	final WeaponSelectScene owner;

	ItemSlotLayer(WeaponSelectScene owner, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.owner = owner;
	}

	@Override
	public void onReady() {
		this.marginLeft = 0;
		this.marginTop = 0;
		this.spacingX = 5.5f * RGame.SCALE_FACTOR;
		this.rowCount = 1;
		this.orientation = ORIENTATION_HORIZONTAL;
	}

	@Override
	protected void onItemSelecting(float x, float y, int index, GunCard item) {
		// Moves the selected card to the position the carousel supplies, then plays sound 0 once.
		item.moveTo(x, y);

		SoundManager.playSoundOnce(0);
	}

}
