/*
 * Handles the more-game button. Outside TV mode, it shows the count returned by
 * AdManager.showMoreGame2 on the scene's badge, with an endless pulse from 1 to 1.3 and back that
 * takes 0.75 s per cycle. A count of zero or less hides the badge.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.zombieage2.hud.ScalingButton;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class MoreGameClickListener implements ScalingButton.ClickListener {

	final MainMenuScene2 scene;

	MoreGameClickListener(MainMenuScene2 MainMenuScene2) {
		super();
		this.scene = MainMenuScene2;
	}

	@Override
	public void onClick(ScalingButton pButton) {
		// In TV mode the scene never creates the badge, so notificationBadge would be null there.
		if (!DeviceUtils.isTvMode()) {
			int count = AdManager.showMoreGame2(scene);
			if (count > 0) {
				scene.notificationBadge.setCount(count);
				scene.notificationBadge.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.25f, 1f, 1.3f), new ScaleModifier(0.5f, 1.3f, 1f))));
			} else {
				scene.notificationBadge.setVisible(false);
			}
		}
	}
}
