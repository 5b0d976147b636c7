/*
 * When a child scene opened from GoalScene closes, this callback records scene id 17 as
 * SceneManager's previous scene.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class BackCallback implements Callback<Void> {

	final GoalScene scene;
	
	BackCallback(GoalScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onCallback(Void pCallbackValue) {
		SceneManager.setPreviousSceneId(17);
	}
}
