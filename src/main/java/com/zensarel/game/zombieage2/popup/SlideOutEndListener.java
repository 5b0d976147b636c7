/*
 * Listener on Next's undelayed slide-in, used while the tutorial is not over. When the move starts
 * it calls AdManager.checkAdmobOnly(true). When the 0.5 s move ends it runs the caller's callback
 * (skipped if null) and starts the right frame's animation.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class SlideOutEndListener implements IEntityModifier.IEntityModifierListener {

	final MissionCompleteDialog dialog;
	private final Callback callback;

	SlideOutEndListener(MissionCompleteDialog dialog, Callback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(
	        IModifier<IEntity> pModifier,
	        IEntity pItem) {

		AdManager.checkAdmobOnly(true);
	}

	@Override
	public void onModifierFinished(
	        IModifier<IEntity> pModifier,
	        IEntity pItem) {
		if (callback != null) {
			callback.onCallback(null);
		}
		dialog.rightFrame.startAnimation();
	}

}
