/*
 * Pause overlay that dims the game and shows a title sprite, four panels and quit, retry and
 * resume buttons, animating them in and out. The constructor lays everything out, records each
 * entity's rest position and registers a controller focus group through getHost. onAttached moves
 * everything off-screen and slides it back to those rest positions, and onHidden slides it out
 * again. In both, the resume button's move finishes last and carries the listener that receives
 * finishCallback. back acts only while isActive is true, which prepare and onHidden clear. Each
 * frame the scene is pinned to the camera view and updated with GameData.deltaTime.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.map2.PauseFrame1;
import com.zensarel.game.zombieage2.map2.PauseFrame2;
import com.zensarel.game.zombieage2.map2.PauseFrame3;
import com.zensarel.game.zombieage2.map2.PauseFrame4;
import com.zensarel.game.zombieage2.map2.PauseTip;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class PauseScene extends BaseScene implements HostProvider, ButtonIds
{

	private UncoloredSprite background;
	private PauseFrame1 leftFrame;
	private PauseFrame3 rightFrame;
	private PauseFrame4 bottomFrame;
	private PauseFrame2 titleFrame;
	private TouchButton resumeButton;
	private TouchButton retryButton;
	private TouchButton quitButton;
	/**
	 * Gate for back. prepare and onHidden set it false and nothing in this class sets it true;
	 * being package-private, it can be set by other classes in this package.
	 */
	boolean isActive;

	/**
	 * Rest coordinates captured at the end of layout. onAttached slides entities back to them, and
	 * onHidden leaves them untouched.
	 */
	private float backgroundStartY;
	private float buttonsStartY;
	private float leftStartX;
	private float bottomStartX;
	private float titleStartX;
	private float rightStartX;

	public PauseScene()
	{
		super(14);

		setBackgroundEnabled(false);

		addDimmer((Entity) this);

		final float x = RGame.CAMERA_WIDTH * 0.5f;
		final float y = RGame.CAMERA_HEIGHT * 0.5f;

		background = new UncoloredSprite(0, 0, TextureCache.getRegion("h_paused.png"), RGame.vbo);
		background.setPosition(x - background.getWidth() / 2, 15 * RGame.SCALE_FACTOR);
		attachChild(background);

		leftFrame = new PauseFrame1(TextureCache.getRegion("pause_frame1.png"));
		leftFrame.setPosition(x - 361 * RGame.SCALE_FACTOR, y - 165 * RGame.SCALE_FACTOR);
		attachChild(leftFrame);

		// titleFrame is typed as PauseFrame2 but holds a ScoreRowsPanel, which is given this
		// scene.
		titleFrame = new ScoreRowsPanel(this, TextureCache.getRegion("pause_frame2.png"), FontCache.getFont("font28.fnt"));
		titleFrame.setPosition(x - 361 * RGame.SCALE_FACTOR, y - 23 * RGame.SCALE_FACTOR);
		attachChild(titleFrame);

		rightFrame = new PauseFrame3(TextureCache.getRegion("pause_frame3.png"));
		rightFrame.setPosition(x + 50 * RGame.SCALE_FACTOR, y - 165 * RGame.SCALE_FACTOR);
		rightFrame.setListener(this);
		attachChild(rightFrame);

		bottomFrame = new PauseFrame4(TextureCache.getRegion("pause_frame4.png"));
		bottomFrame.setPosition(x + 50 * RGame.SCALE_FACTOR, y + 50 * RGame.SCALE_FACTOR);
		attachChild(bottomFrame);

		// The three buttons are chained right to left, so they must be created in this order.
		// Resume is right-aligned with rightFrame, retry ends 10*SF left of it, and quit ends
		// 10*SF left of retry; the X values passed to the constructors are replaced at once.
		resumeButton = new TouchButton(x + 250 * RGame.SCALE_FACTOR, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_resume.png"), RGame.vbo);
		resumeButton.setX(rightFrame.getX() + rightFrame.getWidth() - resumeButton.getWidth());
		resumeButton.setListener(new BackClickListener2(this));
		attachChild(resumeButton);
		registerTouchArea(resumeButton);

		retryButton = new TouchButton(x + 125 * RGame.SCALE_FACTOR, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_retry.png"), RGame.vbo);
		retryButton.setX(resumeButton.getX() - 10 * RGame.SCALE_FACTOR - retryButton.getWidth());
		retryButton.setListener(new ContinueClickListener(this));
		attachChild(retryButton);
		registerTouchArea(retryButton);

		quitButton = new TouchButton(x, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_quit.png"), RGame.vbo);
		quitButton.setX(retryButton.getX() - 10 * RGame.SCALE_FACTOR - quitButton.getWidth());
		quitButton.setListener(new RetryClickListener(this));
		attachChild(quitButton);
		registerTouchArea(quitButton);

		// Captured only after every X above has been adjusted, so the stored values are the final
		// layout positions.
		backgroundStartY = background.getY();
		buttonsStartY = quitButton.getY();
		leftStartX = leftFrame.getX();
		bottomStartX = bottomFrame.getX();
		titleStartX = titleFrame.getX();
		rightStartX = rightFrame.getX();

		// When enabled, the tip sits flush with the bottom of the camera area and is not part of
		// the slide animations.
		if (GameConfig.tipsEnabled)
		{
			// add tips
			PauseTip tip = new PauseTip();
			tip.setPosition(0, RGame.CAMERA_HEIGHT - tip.getTipHeight());
			tip.setListener(this);
			attachChild(tip);
		}

		// Runs last because the focus group refers to all three buttons; the returned controller
		// is not kept here.
		getHost();
	}

	/**
	 * Each call builds a SceneController for this scene, registers it with the
	 * ControllerMapManager singleton and returns it, with resume as the initial focus target.
	 */
	@Override
	public SceneController getHost()
	{
		ControllerMapManager mapManager = ControllerMapManager.getInstance();
		SceneController controller = mapManager.registerController(SceneController.forScene(this));

		// one group whose root holds quit, retry and resume in that order
		controller.addGroup(GroupCursor.create()).addCursor(ItemCursor.create().addItem(HintIndicator.attach(quitButton))
				.addItem(HintIndicator.attach(retryButton)).addItem(HintIndicator.attach(resumeButton)));
		controller.setTarget(resumeButton);

		return controller;
	}

	/**
	 * Clearing modifiers first cancels any slide still running from onHidden. The delays stagger
	 * the entrance: side frames, background and quit move at once, title, bottom and retry wait
	 * 0.1 s, and resume waits 0.2 s. Resume therefore ends last, at 0.7 s, and its listener
	 * receives finishCallback.
	 */
	@Override
	public void onAttached(Callback<Void> finishCallback)
	{
		leftFrame.clearEntityModifiers();
		bottomFrame.clearEntityModifiers();
		titleFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		resumeButton.clearEntityModifiers();
		background.clearEntityModifiers();

		// Left-side panels start just past the left edge and right-side ones at the right edge.
		// Each modifier below reads getX or getY after these sets, so it starts from the
		// off-screen spot.
		leftFrame.setX(-leftFrame.getWidth());
		bottomFrame.setX(RGame.CAMERA_WIDTH);
		titleFrame.setX(-titleFrame.getWidth());
		rightFrame.setX(RGame.CAMERA_WIDTH);

		background.setY(-background.getHeight());
		quitButton.setY(RGame.CAMERA_HEIGHT);
		resumeButton.setY(RGame.CAMERA_HEIGHT);
		retryButton.setY(RGame.CAMERA_HEIGHT);

		leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), leftStartX, EaseQuartOut.getInstance()));
		rightFrame.registerEntityModifier(new MoveXModifier(0.5f, rightFrame.getX(), rightStartX, EaseQuartOut.getInstance()));

		titleFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, titleFrame.getX(),
				titleStartX, EaseQuartOut.getInstance())));

		bottomFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, bottomFrame.getX(),
				bottomStartX, EaseQuartOut.getInstance())));

		background.registerEntityModifier(new MoveYModifier(0.5f, background.getY(), backgroundStartY, EaseQuartOut.getInstance()));

		quitButton.registerEntityModifier(new MoveYModifier(0.5f, quitButton.getY(), buttonsStartY, EaseQuartOut.getInstance()));

		retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, retryButton.getY(),
				buttonsStartY, EaseQuartOut.getInstance())));

		resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, resumeButton.getY(),
				buttonsStartY,
				new EnableAfterModifierListener(this, finishCallback), EaseQuartOut.getInstance())));

	}

	/**
	 * Goes to BaseScene's back directly, bypassing the isActive check in this class's back.
	 */
	protected void closeScene(boolean reset)
	{
		super.back();
	}

	/**
	 * Saves game state and resets the panels and rightFrame's animation before the base prepare
	 * runs. Clearing isActive keeps back inactive until something sets it again.
	 */
	@Override
	public void prepare(boolean visible, Callback<Void> finishCallback)
	{
		GameData.getInstance().saveState();
		this.isActive = false;
		leftFrame.resetPanel();
		titleFrame.resetPanel();
		bottomFrame.resetPanel();
		rightFrame.setAnimated(false, false);

		super.prepare(visible, finishCallback);
	}

	/**
	 * Clears isActive first, so back cannot start a second hide while this one runs. Panels and
	 * buttons slide from their current spots to just off-screen with the same 0, 0.1 and 0.2 s
	 * stagger as onAttached. The hide ends at 0.7 s, when the resume button's listener receives
	 * finishCallback.
	 */
	@Override
	public void onHidden(Callback<Void> finishCallback)
	{
		this.isActive = false;

		leftFrame.clearEntityModifiers();
		bottomFrame.clearEntityModifiers();
		titleFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		resumeButton.clearEntityModifiers();
		background.clearEntityModifiers();

		leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), -leftFrame.getWidth(), EaseQuartIn.getInstance()));
		rightFrame.registerEntityModifier(new MoveXModifier(0.5f, rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));

		titleFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, titleFrame.getX(),
				-titleFrame.getWidth(), EaseQuartIn.getInstance())));

		bottomFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, bottomFrame.getX(),
				RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));

		background.registerEntityModifier(new MoveYModifier(0.5f, background.getY(), -background.getHeight(), EaseQuartIn.getInstance()));

		quitButton.registerEntityModifier(new MoveYModifier(0.5f, quitButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

		retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, retryButton.getY(),
				RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));

		resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, resumeButton.getY(),
				RGame.CAMERA_HEIGHT,
				new CallbackModifierListener3(this, finishCallback), EaseQuartIn.getInstance())));
	}

	/**
	 * Acts only while active: it notifies the context of scene change 10, then hides the overlay
	 * with a ResumeCallback as the finish callback.
	 */
	@Override
	public void back()
	{
		if (isActive)
		{
			RGame.getContext().onSceneChanged(10);
			this.onHidden(new ResumeCallback(this));
		}
	}

	/**
	 * Keeps the overlay's origin at the top-left of the camera view: with the camera centred at
	 * (900, 240) on an 800 by 480 view, the scene is set to (500, 0). Children are advanced with
	 * GameData.deltaTime rather than the engine's dt.
	 */
	@Override
	protected void onManagedUpdate(float dt)
	{
		final Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

		super.onManagedUpdate(GameData.deltaTime);
	}
}
