/*
 * Mission-complete dialog (scene id 16) that lays out a title, a mission frame, two side frames
 * and Next/Retry buttons around the camera centre and records their resting positions. prepare
 * resets the frames and snapshots whether the tutorial is over; onAttached then moves every piece
 * off-screen and slides it back. Listener objects on the buttons call onHidden, whose slide-out
 * ends by handing control to a callback that closes the dialog and opens another scene. back()
 * does the same without an animation, but only while the left frame is idle.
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
import com.zensarel.game.zombieage2.map2.MissionFrameSprite;
import com.zensarel.game.zombieage2.map2.PauseFrame3;
import com.zensarel.game.zombieage2.map2.PauseFrame4Sprite;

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

public class MissionCompleteDialog extends BaseScene implements HostProvider,
		ButtonIds {
	private UncoloredSprite missionTitle;
	private TouchButton retryButton;
	private TouchButton nextButton;
	private MissionFrameSprite missionFrame;
	/**
	 * Package-private so the slide-in end listeners can start its animation.
	 */
	PauseFrame4Sprite rightFrame;
	private PauseFrame3 leftFrame;

	private float titleY;
	private float buttonY;
	private float leftFrameX;
	private float rightFrameX;
	private float missionFrameX;
	/**
	 * Set in prepare from isTutorialOver(); DialogNextCallback reads it after the dialog has slid
	 * out.
	 */
	boolean videoEnabled;

	public MissionCompleteDialog() {
		super(16);
		setBackgroundEnabled(false);
		addDimmer((Entity) this);

		float cx = RGame.CAMERA_WIDTH * 0.5f;
		float cy = RGame.CAMERA_HEIGHT * 0.5f;

		missionTitle = new UncoloredSprite(0, 10f * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_mission_complete.png"), RGame.vbo);
		missionTitle.setX(cx - missionTitle.getWidth() * 0.5f);
		attachChild(missionTitle);

		leftFrame = new PauseFrame3(
				TextureCache.getRegion("pause_frame3.png"));
		// Side frames sit right of centre: the left frame 165 units above the centre line and the
		// right frame 48 below it, both scaled by SCALE_FACTOR.
		leftFrame.setPosition(cx + 50f * RGame.SCALE_FACTOR, cy
				- 165f * RGame.SCALE_FACTOR);
		attachChild(leftFrame);

		missionFrame = new MissionFrameSprite(
				TextureCache.getRegion("mission_complete_frame1.png"));
		missionFrame.setPosition(cx - 361f * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT*0.5f-missionFrame.getHeight()*0.5f);
		attachChild(missionFrame);
		missionFrame.setOwner(this);

		rightFrame = new PauseFrame4Sprite(
				TextureCache.getRegion("pause_frame4.png"));
		rightFrame.setPosition(cx + 50f * RGame.SCALE_FACTOR, cy + 48f
				* RGame.SCALE_FACTOR);
		attachChild(rightFrame);

		nextButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_next.png"), RGame.vbo);
		// Next is right-aligned with the right frame. For example, with the frame at x 450 and
		// width 300 and a next button 100 wide, Next lands at x 650.
		nextButton.setX(rightFrame.getX() + rightFrame.getWidth()
				- nextButton.getWidth());
		attachChild(nextButton);
		registerTouchArea(nextButton);
		nextButton.setListener(new DialogNextListener(this));

		retryButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_retry.png"), RGame.vbo);
		// Retry sits 10 scaled units left of Next; with a 100-wide retry button and a scale of 1,
		// that is 650 − 10 − 100 = 540.
		retryButton.setX(nextButton.getX() - 10 * RGame.SCALE_FACTOR
				- retryButton.getWidth());
		attachChild(retryButton);
		registerTouchArea(retryButton);
		retryButton.setListener(new DialogRetryListener(this));

		// Resting positions captured after layout; onAttached slides each piece back to these.
		titleY = missionTitle.getY();
		buttonY = nextButton.getY();

		leftFrameX = leftFrame.getX();
		rightFrameX = rightFrame.getX();
		missionFrameX = missionFrame.getX();

		// Runs last, because the controller it builds refers to the mission frame's items and both
		// buttons.
		getHost();
	}

	@Override
	public SceneController getHost() {
		SceneController controller = ControllerMapManager
				.getInstance().registerController(
						SceneController.forScene(this));

		// The first group lets the controller move through the mission frame's three items, in
		// this order.
		controller.addGroup(GroupCursor.create()).addCursor(
				ItemCursor.create()
						.addItem(HintIndicator.attach(missionFrame.getFirstItem()))
						.addItem(HintIndicator.attach(missionFrame.getSecondItem()))
						.addItem(HintIndicator.attach(missionFrame.getThirdItem())));

		// The second group cycles between Next and Retry with wrap-around, and Next receives the
		// initial focus.
		controller.addGroup(GroupCursor.create()).addCursor(
				ItemCursor.create().setWrapAround(true)
						.addItem(HintIndicator.attach(nextButton))
						.addItem(HintIndicator.attach(retryButton)));

		controller.setTarget(nextButton);
		return controller;
	}

	@Override
	public void onAttached(Callback<Void> callback) {
		leftFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		missionTitle.clearEntityModifiers();
		nextButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();

		// Every piece is placed past a screen edge: the side frames right of the screen, the
		// mission frame left of it, the title above it, the buttons below it.
		leftFrame.setX(RGame.CAMERA_WIDTH);
		rightFrame.setX(RGame.CAMERA_WIDTH);
		missionFrame.setX(-missionFrame.getWidth());
		missionTitle.setY(-missionTitle.getHeight());
		nextButton.setY(RGame.CAMERA_HEIGHT);
		retryButton.setY(RGame.CAMERA_HEIGHT);

		missionFrame.registerEntityModifier(new MoveXModifier(0.5f,
				missionFrame.getX(), missionFrameX, EaseQuartOut.getInstance()));
		leftFrame.registerEntityModifier(new MoveXModifier(0.5f,
				leftFrame.getX(), leftFrameX, EaseQuartOut.getInstance()));
		// The right frame waits 0.1 s, so its slide-in ends at 0.6 s.
		rightFrame.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new MoveXModifier(0.5f,
						rightFrame.getX(), rightFrameX,
						EaseQuartOut.getInstance())));

		missionTitle.registerEntityModifier(new MoveYModifier(0.5f,
				missionTitle.getY(), titleY, EaseQuartOut.getInstance()));

		// After the tutorial both buttons are offered; Next waits 0.2 s and ends at 0.7 s, the
		// last move, so its listener receives the callback.
		if (GameData.getInstance().isTutorialOver()) {
			retryButton.setVisible(true);
			retryButton.setClickable(true);
			retryButton.registerEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(0.5f,
							retryButton.getY(), buttonY, EaseQuartOut
									.getInstance())));
			nextButton.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(0.2f),
					new MoveYModifier(0.5f,
							nextButton.getY(), buttonY,
							new SlideInEndListener(this,
									callback), EaseQuartOut.getInstance())));
		} else {
			// Before the tutorial is over, Retry is hidden and made unclickable, and only Next
			// slides in, over 0.5 s with no delay.
			retryButton.setVisible(false);
			retryButton.setClickable(false);
			nextButton.registerEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(0.5f,
							nextButton.getY(), buttonY,
							new SlideOutEndListener(this,
									callback), EaseQuartOut.getInstance())));
		}
	}

	/**
	 * Closes through BaseScene.back, bypassing this class's guarded back() and its switch to scene
	 * 17; the recycle flag is not read.
	 */
	protected void dismiss(boolean recycle) {
		super.back();
	}

	@Override
	public void prepare(boolean showChild, Callback<Void> onHidden) {
		// Taken here, before the scene is shown, so the value stays fixed for this showing even if
		// the tutorial state changes later.
		videoEnabled = GameData.getInstance().isTutorialOver();
		leftFrame.reset();
		missionFrame.getRecordPanel().reset();
		rightFrame.reset();
		super.prepare(showChild, onHidden);
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		leftFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		missionTitle.clearEntityModifiers();
		nextButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();

		// Exit mirrors the entry: each piece leaves toward the edge it came from. Retry also
		// animates out even when it was hidden.
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f,
				missionFrame.getX(), -missionFrame.getWidth(), EaseQuartIn.getInstance()));

		leftFrame.registerEntityModifier(new MoveXModifier(0.5f,
				leftFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn
						.getInstance()));
		rightFrame.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new MoveXModifier(0.5f,
						rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn
								.getInstance())));

		missionTitle.registerEntityModifier(new MoveYModifier(0.5f,
				missionTitle.getY(), -missionTitle.getHeight(),
				EaseQuartIn.getInstance()));
		retryButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new MoveYModifier(0.5f,
						retryButton.getY(), RGame.CAMERA_HEIGHT,
						EaseQuartIn.getInstance())));
		// Next leaves last (0.2 s delay plus 0.5 s = 0.7 s), so ExitModifierListener runs the
		// callback only after every other exit move has ended.
		nextButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.2f), new MoveYModifier(0.5f,
						nextButton.getY(), RGame.CAMERA_HEIGHT,
						new ExitModifierListener(this,
								callback), EaseQuartIn.getInstance())));
	}

	@Override
	public void back() {
		// The left frame's slide lasts 0.5 s in both directions, so back() has no effect during
		// that time after attaching or hiding starts.
		if (leftFrame.getEntityModifierCount()<=0) // ignored while the frames are still animating
		{
			dismiss(true);
			// Without an exit animation, the dialog closes and scene 17 opens directly.
			SceneManager.showSceneById(17, true,null);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// keep the dialog aligned with the camera
		Camera cam = RGame.getContext().getCamera();
		// The scene's origin follows the camera's top-left corner, and children advance by
		// GameData.deltaTime rather than by the engine's elapsed time.
		setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT*0.5f);
		super.onManagedUpdate(GameData.deltaTime);
	}
	
}
