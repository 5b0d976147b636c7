/*
 * HomeScene.prepare gives this callback to the sign-in popup when no network is found. When the
 * popup calls back, SceneManager shows, animated, the scene whose id equals the home scene's
 * layer.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class HomeOpenCallback implements Callback<Integer>
{
	final HomeScene home;

	HomeOpenCallback(HomeScene home)
	{
		this.home = home;
	}

	@Override
	public void onCallback(final Integer pCallbackValue)
	{
		openHomeScene(pCallbackValue);
	}

	public void openHomeScene(Integer value)
	{
		SceneManager.showSceneById(home.getLayer(), true, null);
	}
}
