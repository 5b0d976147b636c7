/*
 * Runs after the death screen finishes sliding out on retry. The scene is always closed first.
 * Then, if the tutorial is over, scene 20 is shown; otherwise scene 26 is shown and the main menu
 * scene registered as 10 is told to replay.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class RetryCallback implements Callback<Void>
{
	final RetryListener listener;

	RetryCallback(RetryListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onCallback(final Void pCallbackValue)
	{
		onRetryDone(pCallbackValue);
	}

	public void onRetryDone(Void pCallbackValue)
	{
		if (GameData.getInstance().isTutorialOver())
		{
			listener.owner.closeScene();
			SceneManager.showSceneById(20, true, null);
		}
		else
		{
			listener.owner.closeScene();
			SceneManager.showSceneByIdWithoutCallback(26);
			((MainMenuScene) SceneManager.getScene2(10)).replay();
		}
	}
}
