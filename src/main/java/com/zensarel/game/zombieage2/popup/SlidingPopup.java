/*
 * Abstract base for popups that slide in and out. The header drops from above, the panel slides in
 * from the left and the buttons rise from below, with quartic easing. A subclass builds its
 * content in createContent using createSprites and addButton. The constructor then stores the
 * header's and first button's shown Y values, which the animations return to. The interactive flag
 * is false during both animations and becomes true only when ShowPopupListener fires. Until then
 * touches and back() are refused. Each added button is also put in a controller focus cursor for
 * navigation.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class SlidingPopup extends BaseScene implements HostProvider,
		ButtonIds {

	/**
	 * Set by createSprites; the constructor and both animations need them, so createContent must
	 * call it.
	 */
	protected UncoloredSprite headerSprite, panelSprite;

	/**
	 * buttons drives layout and animation, and registeredButtons feeds the controller cursor;
	 * addButton puts each button in both.
	 */
	private Array<TouchButton> buttons, registeredButtons;
	/**
	 * Shown positions that the slide-in animations move back to.
	 */
	private float headerShownY, buttonShownY;

	boolean interactive;

	public SlidingPopup(int id) {
		super(id);
		setBackgroundEnabled(false);
		addDimmer((Entity) this);
		buttons = new Array<TouchButton>();
		registeredButtons = new Array<TouchButton>();
		// Runs before any subclass field initializers. createContent must create the sprites and
		// at least one button, or the next two lines fail.
		createContent();
		headerShownY = headerSprite.getY();
		buttonShownY = buttons.get(0).getY();

		// Called only for its side effect of registering the controller. It must come after
		// createContent, because the cursor is built only from buttons that already exist.
		getHost();
	}

	private TouchButton registerButton(TouchButton button) {
		registeredButtons.add(button);
		return button;
	}

	@Override
	public SceneController getHost() {

		SceneController sc = ControllerMapManager.getInstance()
				.registerController(SceneController.forScene(this));
		GroupCursor gc = sc.addGroup(GroupCursor.create());
		ItemCursor bc = ItemCursor.create()
				.withDirection(Navigator.CURRENT)
				.setWrapAround(true);
		for (int i = 0; i < registeredButtons.size; i++) {
			bc.addItem(HintIndicator.attach((Highlightable) registeredButtons.get(i)));
		}
		gc.addCursor(bc);

		sc.setRoot(gc);

		sortChildren(true);
		return sc;
	}

	/**
	 * Places buttons right to left under the panel, 5 scaled units apart. With the panel at x 100
	 * and width 400, a first button 80 wide goes at x 420. A second button 60 wide goes at x
	 * 100+400-60-85 = 355.
	 */
	protected TouchButton addButton(String regionTag,
			TouchButton.ClickListener listener) {
		TouchButton button = new TouchButton(0, 0,
				TextureCache.getRegion(regionTag), RGame.vbo);

		float offset = 0f;
		for (int i = 0; i < buttons.size; i++) {
			offset += buttons.get(i).getWidth() + 5 * RGame.SCALE_FACTOR;
		}

		button.setX(panelSprite.getX() + panelSprite.getWidth()
				- button.getWidth() - offset);
		// Every button gets the same Y, 15 scaled units below the panel, so buttonShownY fits them
		// all.
		button.setY(panelSprite.getY() + panelSprite.getHeight() + 15
				* RGame.SCALE_FACTOR);
		attachChild(button);
		registerTouchArea(button);
		buttons.add(button);
		button.setListener(listener);
		return registerButton(button);
	}

	protected void createSprites(String headerRegion, String panelRegion) {
		VertexBufferObjectManager vbo = RGame.vbo;
		headerSprite = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR,
				TextureCache.getRegion(headerRegion), vbo);
		headerSprite.setX(RGame.CAMERA_WIDTH / 2f - headerSprite.getWidth() / 2f);
		attachChild(headerSprite);

		// The Y given here is replaced by the centred position set just below.
		panelSprite = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion(panelRegion), vbo);

		panelSprite.setPosition(0.5f * RGame.CAMERA_WIDTH - 0.5f
				* panelSprite.getWidth(), 0.5f * RGame.CAMERA_HEIGHT - 0.5f
				* panelSprite.getHeight());

		attachChild(panelSprite);
	}

	@Override
	public void onAttached(Callback<Void> pHiddenCallback) {
		interactive = false;

		headerSprite.clearEntityModifiers();
		panelSprite.clearEntityModifiers();

		headerSprite.setY(-headerSprite.getHeight());
		panelSprite.setX(-panelSprite.getWidth());

		MoveYModifier headerMod = new MoveYModifier(0.5f,
				headerSprite.getY(), headerShownY,
				EaseQuartOut.getInstance());
		headerSprite.registerEntityModifier(headerMod);

		MoveXModifier panelMod = new MoveXModifier(0.5f, panelSprite.getX(),
				0.5f * RGame.CAMERA_WIDTH - 0.5f * panelSprite.getWidth(), new ShowPopupListener(this,
						pHiddenCallback), EaseQuartOut.getInstance());
		panelSprite.registerEntityModifier(panelMod);

		// Button i waits 0.15 + 0.15i seconds and then rises for 0.5 s. Button 0 therefore lands
		// at 0.65 s and button 1 at 0.80 s, after the panel. Each button becomes clickable only
		// when its own sequence ends.
		for (int i = 0; i < buttons.size; i++) {
			TouchButton button = buttons.get(i);
			button.setClickable(false);
			button.clearEntityModifiers();

			button.setY(RGame.CAMERA_HEIGHT);
			SequenceEntityModifier seqMod = new SequenceEntityModifier(
					new ButtonEntryModifierListener(this, button), new DelayModifier(
							0.15f + 0.150f * i), new MoveYModifier(0.5f,
							button.getY(), buttonShownY,
							EaseQuartOut.getInstance()));
			button.registerEntityModifier(seqMod);
		}
	}

	@Override
	public void onHidden(Callback<Void> pHiddenCallback) {
		interactive = false;
		headerSprite.clearEntityModifiers();
		panelSprite.clearEntityModifiers();

		MoveYModifier headerMod = new MoveYModifier(0.5f,
				headerSprite.getY(), -headerSprite.getHeight(),
				EaseQuartIn.getInstance());
		headerSprite.registerEntityModifier(headerMod);

		SequenceEntityModifier seqMod = new SequenceEntityModifier(
				new DelayModifier(0.1f), new MoveXModifier(0.5f,
						panelSprite.getX(), -panelSprite.getWidth(), new HidePopupListener(this,
								pHiddenCallback), EaseQuartIn.getInstance()));
		panelSprite.registerEntityModifier(seqMod);

		for (int i = 0; i < buttons.size; i++) {
			TouchButton button = buttons.get(i);
			button.setClickable(false);
			button.clearEntityModifiers();

			SequenceEntityModifier seqMod2 = new SequenceEntityModifier(
					new DelayModifier(0.15f * (i)), new MoveYModifier(0.25f,
							button.getY(), RGame.CAMERA_HEIGHT,
							EaseQuartIn.getInstance()));
			button.registerEntityModifier(seqMod2);
		}
	}

	@Override
	public void back() {
		if (interactive) {
			onHidden(new Callback<Void>() {

				@Override
				public void onCallback(Void pInput) {
					SlidingPopup.super.back();
				}
			});
		}
	}

	protected abstract void createContent();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f,
				camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		if (!interactive) {
			return false;
		}

		return super.onSceneTouchEvent(pEvent);
	}

}
