/*
 * Finishing step of a chain that starts with a first touch on DragTouchArea. When the one-second
 * delay queued by DragReleaseCallback ends, this listener sets tutorial step 1 and raises the
 * Hud's showFireControl1 flag. It then shows the "t_9.png" hint from HandPool beside the Hud's
 * fire button, with a vertical bounce.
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

class CoinPopupListener implements IEntityModifier.IEntityModifierListener {
	final DragReleaseCallback callback;

	CoinPopupListener(DragReleaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		GameData.getInstance().setTutorialStep(1);
		callback.touchArea.owner.showFireControl1 = true;
		RegionSprite t9 = HandPool.getInstance().show("t_9.png",
				callback.touchArea.owner);
		float actualY = 0;
		// In TV mode the hint sits 50 scaled units above the bottom of the camera, whatever the
		// button's position. For example, CAMERA_HEIGHT 480, SCALE_FACTOR 1 and hint height 60
		// give y = 370.
		if (DeviceUtils.isTvModeOverride()) {
			actualY = RGame.CAMERA_HEIGHT - 50 * RGame.SCALE_FACTOR
					- t9.getHeight();
		} else {
			// Outside TV mode the hint's bottom edge sits on the fire button's top edge.
			actualY = callback.touchArea.owner.fireButton.getY() - t9.getHeight();
		}
		
		// Right-aligns the hint 10 scaled units inside the button's right edge. For example,
		// button x 600, width 120, hint width 80 and SCALE_FACTOR 1 give x = 600 + 120 - 80 - 10 =
		// 630.
		t9.setPosition(
				callback.touchArea.owner.fireButton.getX()
						+ callback.touchArea.owner.fireButton.getWidth()
						- t9.getWidth() - 10 * RGame.SCALE_FACTOR, actualY);
		HandPool.bounceY(t9);
	}

}
