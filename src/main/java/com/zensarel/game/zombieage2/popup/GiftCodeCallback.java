/*
 * Handles the gift-code reward card. When the card fires its callback, SceneManager switches to
 * scene 40 without a completion callback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.FreeStuffData;

import org.andengine.util.call.Callback;

class GiftCodeCallback implements Callback<FreeStuffData>
{
	final HomeScene home;

	GiftCodeCallback(HomeScene home)
	{
		this.home = home;
	}

	@Override
	public void onCallback(final FreeStuffData pCallbackValue)
	{
		onItemClicked(pCallbackValue);
	}

	public void onItemClicked(FreeStuffData data)
	{
		SceneManager.showSceneByIdWithoutCallback(40);
	}
}
