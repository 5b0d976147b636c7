/*
 * Drives the more-game button's entrance step. The badge is hidden when the 0.45 s delay starts.
 * When the delay ends, the button fades in, and if AdManager reports available apps, the badge
 * gets that count and a looping pulse.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class NotificationModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScene2 scene;

	NotificationModifierListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.notificationBadge.setVisible(false);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		scene.moreGameButton.fadeIn();

		int count = AdManager.countAvailableApps();
		// A count of zero or less leaves the badge hidden, as set when the delay started.
		if (count > 0) {
			scene.notificationBadge.setCount(count);
			// The pulse scales the badge up to 1.3 over 0.25 s, then back to 1 over 0.5 s, and
			// repeats.
			scene.notificationBadge.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.25f, 1f, 1.3f), new ScaleModifier(0.5f, 1.3f, 1f))));
		}
	}
}
