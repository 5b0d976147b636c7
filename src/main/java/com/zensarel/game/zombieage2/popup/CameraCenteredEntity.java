/*
 * Keeps the entity's top-left corner on the top-left of the camera view by repositioning it on
 * every update.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;

class CameraCenteredEntity extends Entity
{

	final MainMenuScene owner;

	CameraCenteredEntity(MainMenuScene owner)
	{
		super();
		this.owner = owner;
	}

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		Camera camera = RGame.getContext().getCamera();
		// For example, a camera centered at (500, 240) with an 800 by 480 view puts the entity at
		// (100, 0).
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
	}
}
