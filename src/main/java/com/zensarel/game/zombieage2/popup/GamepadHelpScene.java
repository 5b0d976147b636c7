/*
 * Builds a full-screen BasePopup, id 47, that shows a gamepad help image centered in a frame with
 * a back button below it. buildLayout stacks the background, a horizontally centered title, the
 * centered frame holding the image, and the back button aligned to the frame's right edge. It then
 * stores the title, frame and button Y positions in titleY, frameY and bottomY. Both a tap on the
 * button and back() open scene 28, but only while no entity modifier is attached to the button.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;

public class GamepadHelpScene extends BasePopup implements ButtonIds
{
	public GamepadHelpScene()
	{
		super(47, true);
	}

	@Override
	protected void buildLayout()
	{
		UncoloredSprite s;
		RGame context = RGame.getContext();
		
		UncoloredSprite bg = new UncoloredSprite(0,0,RGame.CAMERA_WIDTH,RGame.CAMERA_HEIGHT,TextureCache.loadRegionFromAssets(context, "game/bg_home.png", true), RGame.vbo);
		attachChild(bg);

		topFrame = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_gamepad.png"), RGame.vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
		attachChild(topFrame);

		this.frame = new UncoloredSprite(0, 70, TextureCache.getRegion("credits_frame1.png"), RGame.vbo);
		// This overwrites the 70 passed to the constructor, because the frame is centered on both
		// axes.
		frame.setPosition(RGame.CAMERA_WIDTH / 2f - frame.getWidth() / 2f, RGame.CAMERA_HEIGHT / 2f - frame.getHeight() / 2f);
		attachChild(frame);

		s = new UncoloredSprite(0, 70, TextureCache.getRegion("h_gamepadtut.png"), RGame.vbo);
		frame.attachChild(s);
		GameUtils.centerInRect(s, frame.getWidth(), frame.getHeight());

		// The X position is set afterward, because it needs the button's own width to put its
		// right edge on the frame's right edge.
		bottomButton = addButton(new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), RGame.vbo));
		bottomButton.setX(frame.getX() + frame.getWidth() - bottomButton.getWidth());
		attachChild(bottomButton);
		registerTouchArea(bottomButton);
		bottomButton.setListener(this);

		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton b)
	{
		// Taps are ignored while any entity modifier is still attached to the back button.
		if (bottomButton.getEntityModifierCount() > 0)
		{
			return;
		}
		if (bottomButton == b)
		{
			SceneManager.showSceneByIdWithoutCallback(28);
		}
	}

	
	@Override
	public void prepare(boolean showChild, Callback<Void> callback)
	{
		super.prepare(showChild, callback);
	}
	
	@Override
	public void onHidden()
	{
		super.onHidden();
	}
	
	@Override
	public void back()
	{
		if (bottomButton.getEntityModifierCount() > 0)
		{
			return;
		}
		SceneManager.showSceneByIdWithoutCallback(28);
	}
}
