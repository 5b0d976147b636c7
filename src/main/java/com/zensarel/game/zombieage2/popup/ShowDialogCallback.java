/*
 * Runs the optional wrapped callback first, then attaches scene 31 to the owning ShopScreen.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class ShowDialogCallback implements Callback<Void>{

	final ShopScreen owner;

	private final Callback callback;

	ShowDialogCallback(ShopScreen owner, Callback callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onCallback(Void pExtensionObject)
	{
		if (callback != null)
		{
			callback.onCallback(null);
		}
		SceneManager.getScene2(31).attachTo(owner, true, null);
	}
}
