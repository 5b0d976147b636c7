/*
 * Base for modal popups made of a title sprite, a central frame and a bottom button that slide in
 * from the screen edges on attach and slide out when hidden. The constructor runs the subclass's
 * buildLayout, which must create those three sprites, record their resting positions and add
 * buttons through addButton, and only then buildControls, which turns the collected buttons into a
 * controller cursor. Each frame the popup is moved to follow the camera.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.scroll.TouchButton;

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

public abstract class BasePopup extends BaseScene implements
		TouchButton.ClickListener, ButtonIds {

	protected TouchButton bottomButton;
	protected UncoloredSprite topFrame;
	protected UncoloredSprite frame;
	/**
	 * Resting positions recorded by the subclass in buildLayout; titleY and bottomY are the
	 * slide-in targets.
	 */
	protected float titleY;
	protected float frameY;
	protected float bottomY;
	/**
	 * Filled by addButton; every entry is made unclickable when a slide starts and becomes an item
	 * in the controller cursor.
	 */
	Array<TouchButton> buttons = new Array<TouchButton>();

	public BasePopup(int sceneId) {
		super(sceneId);
		setBackgroundEnabled(false);
		addDimmer((Entity) this);
		buildLayout();
		buildControls();
	}

	/**
	 * This overload skips disabling the background and adding the dimmer.
	 */
	public BasePopup(int sceneId, boolean fullScreen) {
		super(sceneId);
		buildLayout();
		buildControls();
	}

	protected abstract void buildLayout();

	@Override
	public void onAttached(Callback<Void> callback) {

		TouchButton button;
		for (int i = 0; i < buttons.size; i++) {
			button = buttons.get(i);
			button.setClickable(false);
		}

		topFrame.clearEntityModifiers();
		frame.clearEntityModifiers();
		bottomButton.clearEntityModifiers();

		// Each piece starts just past its screen edge: the title above the top, the frame left of
		// the left edge, the button below the bottom.
		topFrame.setY(-topFrame.getHeight());
		frame.setX(-frame.getWidth());
		bottomButton.setY(RGame.CAMERA_HEIGHT);

		topFrame.registerEntityModifier(new MoveYModifier(0.5f,
				topFrame.getY(), titleY, EaseQuartOut.getInstance()));
		frame.registerEntityModifier(new MoveXModifier(0.5f,
				frame.getX(), RGame.CAMERA_WIDTH*0.5f - frame.getWidth() * 0.5f,
				EaseQuartOut.getInstance()));

		// The 0.15 s delay makes the button's move end at 0.65 s, after the 0.5 s title and frame
		// moves, so its listener receives the callback once all three have arrived.
		bottomButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.15f), new MoveYModifier(0.5f,
						bottomButton.getY(), bottomY, new ModalCloseListener(
								this, callback), EaseQuartOut.getInstance())));
	}

	protected TouchButton addButton(TouchButton button) {
		buttons.add(button);
		return button;
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		TouchButton button;
		for (int i = 0; i < buttons.size; i++) {
			button = buttons.get(i);
			button.setClickable(false);
		}

		topFrame.clearEntityModifiers();
		frame.clearEntityModifiers();
		bottomButton.clearEntityModifiers();

		topFrame.registerEntityModifier(new MoveYModifier(0.5f,
				topFrame.getY(), -topFrame.getHeight(), EaseQuartIn
						.getInstance()));
		// The callback rides on the frame's exit, which ends at 0.6 s (0.1 s delay plus 0.5 s),
		// later than the title's 0.5 s and the button's 0.25 s.
		frame.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f), new MoveXModifier(0.5f,
						frame.getX(), -frame.getWidth(),
						new CallbackModifierListener(this, callback),
						EaseQuartIn.getInstance())));

		bottomButton
				.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(0f), new MoveYModifier(0.25f,
								bottomButton.getY(), RGame.CAMERA_HEIGHT,
								EaseQuartIn.getInstance())));
	}

	protected SceneController buildControls() {
		SceneController controller = ControllerMapManager
				.getInstance().registerController(
						SceneController.forScene(this));

		// One wrap-around cursor holding every button collected so far; buttons added after
		// construction are not in it.
		ItemCursor cursor = ItemCursor.create().withDirection(Navigator.ANY)
				.setWrapAround(true);
		for (int i = 0; i < buttons.size; i++) {
			cursor.addItem(HintIndicator.attach(buttons.get(i)));
		}
		controller.setRoot(controller.addGroup(GroupCursor.create().addCursor(
				cursor)));
		return controller;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// keep the popup aligned with the camera
		Camera cam = RGame.getContext().getCamera();
		// Puts the popup's origin at the camera's top-left corner: with a camera centre x of 1000
		// and a CAMERA_WIDTH of 800, x becomes 600.
		setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT*0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}
	
}
