/*
 * Last step of the DelayedShowCallback chain. When the one-second delay ends, it sets the Hud's
 * pendingIntro flag and records tutorial step 2. It then shows the "t_8.png" hint from HandPool
 * next to the Hud's attack button. In TV mode the hint sits near the screen bottom and bounces
 * vertically; otherwise it sits to the button's left and bounces horizontally.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PopupShowListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * Reached through owner.owner to get at the Hud that registered the delay.
	 */
	final DelayedShowCallback owner;

	PopupShowListener(DelayedShowCallback delayedShowCallback) {
		this.owner = delayedShowCallback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.owner.pendingIntro = true;
		GameData.getInstance().setTutorialStep(2);
		RegionSprite t8 = HandPool.getInstance().show("t_8.png", owner.owner);

		float actualX = 0f;
		float actualY = 0f;
		// TV mode offsets x 70 scaled units left of the button and pins y 50 scaled units above
		// the camera bottom. For example, button x 700 and SCALE_FACTOR 1 give x = 630.
		if (DeviceUtils.isTvModeOverride()) {
			actualX = owner.owner.attackButton.getX() - 70
					* RGame.SCALE_FACTOR;
			actualY = RGame.CAMERA_HEIGHT - 50 * RGame.SCALE_FACTOR
					- t8.getHeight();
			t8.setPosition(actualX, actualY);
			HandPool.bounceY(t8);
		} else {
			// The hint's right edge meets the button's left edge, 10 scaled units below the
			// button's top. For example, button x 700 and hint width 90 give x = 610.
			actualX = owner.owner.attackButton.getX() - t8.getWidth();
			actualY = owner.owner.attackButton.getY() + 10
					* RGame.SCALE_FACTOR;
			t8.setPosition(actualX, actualY);
			HandPool.bounceX(t8);
		}

	}
}
