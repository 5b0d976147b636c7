/*
 * Full-screen overlay scene shown on mission failure: a blended background image with a title
 * sprite on top. The back key is swallowed, and each frame the scene moves with the camera so it
 * stays fixed on screen.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class MissionFailedBackdrop extends BaseScene implements ButtonIds
{
	private RegionSprite titleSprite;
	private Sprite background;

	public MissionFailedBackdrop(int code)
	{
		super(15);

		setBackgroundEnabled(false);

		background = new Sprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.getRegion("bg_blood.png"), RGame.vbo);
		// Standard alpha blending, so translucent parts of the background let the scene below show
		// through.
		background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(background);

		titleSprite = new RegionSprite(TextureCache.getRegion("t_mission_failed.png"), RGame.vbo);
		attachChild(titleSprite);
	}
	
	public MissionFailedBackdrop setCode(int code)
	{
		return this;
	}

	/**
	 * Overridden with an empty body so the back key cannot close the backdrop.
	 */
	@Override
	public void back()
	{
		// prevent by default
	}

	/**
	 * The scene's origin is moved to the camera's top-left corner before children update. For
	 * example, a camera centred at (1200, 240) with an 800x480 view puts the scene at (800, 0).
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY()
				- RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
