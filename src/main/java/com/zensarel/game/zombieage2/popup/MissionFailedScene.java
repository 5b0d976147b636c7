/*
 * The death screen shown after a failed mission: a title, two side frames, a mission-complete
 * frame and quit/retry buttons. The constructor lays everything out and records each element's
 * resting coordinate. onAttached then slides everything in from off-screen to those coordinates,
 * and onHidden slides it back out. Quit and retry both run onHidden first, and their callbacks act
 * only after the slide-out. prepare refreshes the frames and may attach a weapon sale scene. The
 * scene follows the camera every frame.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.map2.frame.MissionCompleteFrame;
import com.zensarel.game.zombieage2.map2.PauseFrame3;
import com.zensarel.game.zombieage2.map2.PauseFrame4Sprite;
import com.zensarel.game.zombieage2.utils.SaleOffManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MissionFailedScene extends BaseScene implements HostProvider, ButtonIds
{
	private PauseFrame3 pauseFrame;
	/**
	 * Package-visible rather than private, unlike the other frames.
	 */
	PauseFrame4Sprite missionFrame;
	private MissionCompleteFrame completeFrame;
	private TouchButton quitButton, retryButton;
	private UncoloredSprite diedTitle;

	/**
	 * Resting positions captured once after layout. Both slide animations target these values, so
	 * moving an element in the constructor moves its resting place automatically.
	 */
	private float titleHomeY, buttonHomeY;
	private float missionFrameX, pauseFrameX, completeFrameX;

	public MissionFailedScene()
	{
		super(15);

		// Background drawing is disabled, so whatever lies behind the scene stays visible around
		// the frames.
		setBackgroundEnabled(false);

		float halfWidth = RGame.CAMERA_WIDTH * 0.5f;
		float halfHeight = RGame.CAMERA_HEIGHT * 0.5f;

		diedTitle = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_youdied.png"), RGame.vbo);
		diedTitle.setX(halfWidth - diedTitle.getWidth() / 2);
		attachChild(diedTitle);

		pauseFrame = new PauseFrame3(TextureCache.getRegion("pause_frame3.png"));
		// Both pause frames start 50 * SCALE_FACTOR right of centre. One sits 165 * SCALE_FACTOR
		// above centre and the other 48 * SCALE_FACTOR below centre. The complete frame's left
		// edge sits 361 * SCALE_FACTOR left of centre, vertically centred by its own height.
		pauseFrame.setPosition(50 * RGame.SCALE_FACTOR + halfWidth, halfHeight - 165 * RGame.SCALE_FACTOR);
		attachChild(pauseFrame);

		missionFrame = new MissionFailedFrame(this, TextureCache.getRegion("pause_frame4.png"));
		missionFrame.setPosition(50 * RGame.SCALE_FACTOR + halfWidth,
				48 * RGame.SCALE_FACTOR + halfHeight);
		attachChild(missionFrame);

		completeFrame = new MissionCompleteFrame(TextureCache.getRegion("mission_complete_frame1.png"));
		completeFrame.bindScene(this);
		completeFrame.setPosition(halfWidth - 361 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT * 0.5f
				- completeFrame.getHeight() * 0.5f);
		attachChild(completeFrame);

		retryButton = new TouchButton(0, halfHeight + 175 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_retry.png"), RGame.vbo);
		// Retry is right-aligned to the mission frame's right edge, and quit sits 10 *
		// SCALE_FACTOR to the left of retry. Both sit 175 * SCALE_FACTOR below centre.
		retryButton.setX(missionFrame.getX() + missionFrame.getWidth() - retryButton.getWidth());
		attachChild(retryButton);
		registerTouchArea(retryButton);
		retryButton.setListener(new RetryListener(this));

		quitButton = new TouchButton(0, halfHeight + 175 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_quit.png"), RGame.vbo);
		quitButton.setX(retryButton.getX() - 10 * RGame.SCALE_FACTOR - quitButton.getWidth());
		attachChild(quitButton);
		registerTouchArea(quitButton);
		quitButton.setListener(new QuitListener(this));

		titleHomeY = diedTitle.getY();
		buttonHomeY = quitButton.getY();

		pauseFrameX = pauseFrame.getX();
		missionFrameX = missionFrame.getX();
		completeFrameX = completeFrame.getX();

		// register controller
		getHost();
	}

	@Override
	public SceneController getHost()
	{
		SceneController c = SceneController.forScene(this);
		// A single wrapping cursor cycles quit then retry, and retry holds initial focus. The
		// controller is registered only after it is fully built.
		c.addGroup(GroupCursor.create()).addCursor(ItemCursor
				.create()
				.setWrapAround(true)
				.addItem(HintIndicator.attach(quitButton))
				.addItem(HintIndicator.attach(retryButton)));
		c.setTarget(retryButton);
		ControllerMapManager.getInstance().registerController(c);
		return c;
	}

	/**
	 * Every element is placed off-screen: frames past the right edge or left of zero, the title
	 * above the top, and the buttons 10 * SCALE_FACTOR below the bottom. Each then eases in over
	 * 0.5 s. The mission frame and quit button start 0.1 s later, so quit's 0.6 s slide ends last,
	 * and that is why the completion listener with the caller's callback is attached to it.
	 */
	@Override
	public void onAttached(Callback<Void> callback)
	{
		pauseFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		completeFrame.clearEntityModifiers();
		diedTitle.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();

		pauseFrame.setX(RGame.CAMERA_WIDTH);
		missionFrame.setX(RGame.CAMERA_WIDTH);
		completeFrame.setX(-completeFrame.getWidth());
		diedTitle.setY(-diedTitle.getHeight());
		quitButton.setY(RGame.CAMERA_HEIGHT + 10 * RGame.SCALE_FACTOR);
		retryButton.setY(RGame.CAMERA_HEIGHT + 10 * RGame.SCALE_FACTOR);

		completeFrame.registerEntityModifier(new MoveXModifier(0.5f, completeFrame.getX(),
				completeFrameX, EaseQuartOut.getInstance()));

		pauseFrame.registerEntityModifier(new MoveXModifier(0.5f, pauseFrame.getX(), pauseFrameX,
				EaseQuartOut.getInstance()));

		missionFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
				new MoveXModifier(0.5f, missionFrame.getX(), missionFrameX, EaseQuartOut
						.getInstance())));

		diedTitle.registerEntityModifier(new MoveYModifier(0.5f, diedTitle.getY(), titleHomeY,
				EaseQuartOut.getInstance()));

		retryButton.registerEntityModifier(new MoveYModifier(0.5f, retryButton.getY(), buttonHomeY,
				EaseQuartOut.getInstance()));

		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
				new MoveYModifier(0.5f, quitButton.getY(), buttonHomeY,
						new TransitionModifierListener(this, callback), EaseQuartOut.getInstance())));
	}

	/**
	 * Frames refresh before BaseScene.prepare runs. The death is reported to SaleOffManager after
	 * it, and only if that manager approves is the weapon sale scene attached as a child of this
	 * one.
	 */
	@Override
	public void prepare(boolean showChild, Callback<Void> callback)
	{
		pauseFrame.update(false, false);
		completeFrame.refresh();
		missionFrame.refresh();

		super.prepare(showChild, callback);

		final SaleOffManager manager = SaleOffManager.getInstance();
		manager.onPlayerDied();

		final WeaponPurchaseScene saleScene = SceneManager.findSceneByClass(WeaponPurchaseScene.class);
		if (manager.checkSaleOff(saleScene))
		{
			saleScene.attachTo(this, false, true, null);
		}
	}

	/**
	 * Mirror of onAttached with ease-in, ending off-screen. Again quit's delayed 0.6 s slide
	 * carries the listener, so the callback runs once everything has left.
	 */
	@Override
	public void onHidden(Callback<Void> callback)
	{
		pauseFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		completeFrame.clearEntityModifiers();
		diedTitle.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();

		completeFrame.registerEntityModifier(new MoveXModifier(0.5f, completeFrame.getX(),
				-completeFrame.getWidth(), EaseQuartIn.getInstance()));

		pauseFrame.registerEntityModifier(new MoveXModifier(0.5f, pauseFrame.getX(),
				RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));

		missionFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
				new MoveXModifier(0.5f, missionFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn
						.getInstance())));

		diedTitle.registerEntityModifier(new MoveYModifier(0.5f, diedTitle.getY(),
				-diedTitle.getHeight(), EaseQuartIn.getInstance()));

		retryButton.registerEntityModifier(new MoveYModifier(0.5f, retryButton.getY(),
				RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
				new MoveYModifier(0.5f, quitButton.getY(), RGame.CAMERA_HEIGHT,
						new CallbackModifierListener(this, callback), EaseQuartIn.getInstance())));
	}

	@Override
	public void back()
	{
		// Ignored while the pause frame is still sliding. Otherwise the scene closes through
		// BaseScene.back and then scene 17 is shown.
		if (pauseFrame.getEntityModifierCount() <= 0)
		{
			closeScene();
			SceneManager.showSceneById(17, true, null);
		}
	}
	
	/**
	 * Exposes BaseScene.back, because this class's own back is overridden to also switch scenes.
	 * The quit and retry callbacks use it.
	 */
	public void closeScene()
	{
		super.back();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY()
				- RGame.CAMERA_HEIGHT * 0.5f);
		// Keeps the scene pinned to the camera like the backdrop. Children are advanced by
		// GameData.deltaTime rather than the engine's elapsed time, so the slides run at whatever
		// rate that value sets.
		super.onManagedUpdate(GameData.deltaTime);
	}
}
