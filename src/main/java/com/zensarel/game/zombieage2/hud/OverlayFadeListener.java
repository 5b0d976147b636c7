package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Hides the intro fade and plays the READY sprite once over the play field.
 */
class OverlayFadeListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	OverlayFadeListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The READY sprite's own fade is over: it goes.
		if (pItem == owner.readySprite) {
			owner.readySprite.setVisible(false);
			return;
		}
		owner.fadeOverlay.setVisible(false);
		owner.fadeOverlay.setIgnoreUpdate(true);
		owner.readySprite.setVisible(true);
		owner.readySprite.setAlpha(1f);
		owner.readySprite.play(owner.readySprite.data.animations[0].name, 0);
		// The sprite shows for 1.2 s, then fades out over 0.3 s.
		owner.readySprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.2f),
				new AlphaModifier(0.3f, 1f, 0f, this)));
	}
}
