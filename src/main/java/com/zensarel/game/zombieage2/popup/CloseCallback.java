/*
 * Closes the QuitListener's owner scene first, then shows scene 11 through SceneManager with no
 * callback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class CloseCallback implements Callback<Void>{

	final QuitListener owner;

	CloseCallback(QuitListener owner){
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pExtensionObject)
	{
		owner.owner.closeScene();
		SceneManager.showSceneById(11, true, null);
	}
}
