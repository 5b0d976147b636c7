/*
 * Pre-game loadout screen on top of BaseHomeScene: weapons and boosts frames on the left, item and
 * extra frames on the right, and the ready and back buttons along the bottom. layoutContent builds
 * and places these parts, subscribes the two equip frames to gun and character data, and records
 * resting positions. prepare refills the frames from game data, and onAttached slides everything
 * in from off-screen to those positions. Tapping Ready first plays the exit slide through
 * onHidden, and only then does ReadyOpenCallback start the game. getHost adds cursors for the
 * frame slots and the ready button to the base controller.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.ui.panel.EquipFrame;
import com.zensarel.game.zombieage2.ui.panel.ExtraFrame;
import com.zensarel.game.zombieage2.ui.panel.ItemFrame;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ReadyScene extends BaseHomeScene {
	private EquipFrame weaponsFrame;
	private EquipFrame boostsFrame;
	private ItemFrame itemFrame;
	private ExtraFrame extraFrame;

	/**
	 * Resting positions set at the end of layoutContent that onAttached animates toward.
	 * bottomTargetY is shared by the back and ready buttons.
	 */
	private float weaponsTargetX;
	private float boostsTargetX;
	private float itemTargetX;
	private float extraTargetX;
	private float bottomTargetY;

	private TouchButton readyButton;

	public ReadyScene() {
		super(20);
	}

	@Override
	public SceneController getHost() {
		// Relies on the frames and ready button built in layoutContent, and on groups 1 and 2 from
		// the base controller.
		SceneController sc = super.getHost();

		// Group 1 gets three cursors: the three weapon slots, the three boost slots, and the item
		// frame's two items moving in direction NEXT.
		sc.getGroup(1)
				.withWrapMode(Navigator.ANY)
				.addCursor(
						ItemCursor
								.create()
								.addItem(
										HintIndicator.attach(weaponsFrame
												.getSlot(0)))
								.addItem(
										HintIndicator.attach(weaponsFrame
												.getSlot(1)))
								.addItem(
										HintIndicator.attach(weaponsFrame
												.getSlot(2))))
				.addCursor(
						ItemCursor
								.create()
								.addItem(
										HintIndicator.attach(boostsFrame
												.getSlot(0)))
								.addItem(
										HintIndicator.attach(boostsFrame
												.getSlot(1)))
								.addItem(
										HintIndicator.attach(boostsFrame
												.getSlot(2))))
								.addCursor(
										ItemCursor
												.create()
												.withDirection(
														ItemCursor.NEXT)
												.addItem(
														HintIndicator.attach(itemFrame
																.getFirstItem()))
												.addItem(
														HintIndicator.attach(itemFrame
																.getSecondItem())));

		// Ready is inserted at the front of group 2's first cursor, wrap-around is turned on, and
		// Ready becomes the initial focus target.
		sc.getGroup(2)
				.getCursor(0)
				.setWrapAround(true)
				.insertItem(0, HintIndicator.attach(readyButton));

		sc.setTarget(readyButton);

		return sc;
	}

	@Override
	public void onClicked(TouchButton btn) {
		// At most one branch matches a given button. super.onClicked then runs for every tap,
		// including taps handled here.
		if (btn == backButton) {
			back();
		} else if (btn == readyButton) {
			// The scene does not switch at once: onHidden plays the exit slide, and
			// ReadyOpenCallback runs when the ready button's slide ends.
			onHidden(new ReadyOpenCallback(this));
		} else if (btn == luckyButton) {
			SceneManager
					.showScene(
							SceneManager.getScene(18)
									.setLayer(20), true, null);
		} else if (btn == coinButton.getBuyButton()
				|| btn == cashButton.getBuyButton()) {
			// Both buy buttons open the same ShopScreen. setPending receives true for the cash
			// button and false for the coin button.
			boolean isCoin = btn == coinButton.getBuyButton();

			ShopScreen screen = SceneManager
					.findSceneByClass(ShopScreen.class);
			screen.setLayer(20);
			screen.setPending(!isCoin);

			SceneManager.showScene(screen, true, null);
		} else if (btn == freeButton) {
			SceneManager.showScene(
					SceneManager.getScene(39).setLayer(20), true, null);
		}

		super.onClicked(btn);
	}

	@Override
	public void onAttached(final Callback<Void> callback) {
		// Cancels any running slide so the entry starts cleanly from the off-screen positions set
		// next.
		boostsFrame.clearEntityModifiers();
		weaponsFrame.clearEntityModifiers();
		itemFrame.clearEntityModifiers();
		extraFrame.clearEntityModifiers();
		backButton.clearEntityModifiers();
		readyButton.clearEntityModifiers();

		// Frames on the left are parked past the left edge, frames on the right past the right
		// edge, and both buttons below the bottom edge.
		boostsFrame.setX(-boostsFrame.getWidth());
		weaponsFrame.setX(-weaponsFrame.getWidth());
		itemFrame.setX(RGame.CAMERA_WIDTH);
		extraFrame.setX(RGame.CAMERA_WIDTH);
		backButton.setY(RGame.CAMERA_HEIGHT);
		readyButton.setY(RGame.CAMERA_HEIGHT);

		// Weapons, items and back start at once. Boosts, extra and ready start 0.1 s later, so
		// each column staggers from top to bottom.
		weaponsFrame.registerEntityModifier(new MoveXModifier(.5f,
				weaponsFrame.getX(), weaponsTargetX, EaseQuartOut
						.getInstance()));
		itemFrame.registerEntityModifier(new MoveXModifier(.5f, itemFrame
				.getX(), itemTargetX, EaseQuartOut.getInstance()));
		boostsFrame
				.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(.1f), new MoveXModifier(.5f,
								boostsFrame.getX(), boostsTargetX,
								EaseQuartOut.getInstance())));
		extraFrame.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(.1f), new MoveXModifier(.5f,
						extraFrame.getX(), extraTargetX, EaseQuartOut
								.getInstance())));

		backButton.registerEntityModifier(new MoveYModifier(.5f, backButton
				.getY(), bottomTargetY, EaseQuartOut.getInstance()));
		// Ready ends at 0.6 s, after every other part, so ReadySlideInListener runs the callback
		// once everything has landed.
		readyButton
				.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(.1f), new MoveYModifier(.5f,
								readyButton.getY(), bottomTargetY,
								new ReadySlideInListener(this, callback),
								EaseQuartOut.getInstance())));
	}

	@Override
	public void prepare(final boolean showChild, Callback<Void> callback) {
		// weaponsFrame and boostsFrame hold a WeaponsFrame and a BoostsFrame, whose reset() is
		// empty. Their slots are refreshed by the setItems calls below.
		HandPool.getInstance().hideAll();
		boostsFrame.reset();
		weaponsFrame.reset();
		itemFrame.reset();
		extraFrame.reset();

		// Weapons are filled from the gun slots and boosts from all character slots, read fresh
		// from GameData on every prepare.
		Gun[] guns = GameData.getInstance().getGunData().getSlots();
		weaponsFrame.setItems(guns);
		CharacterSlot[] itemSlots = GameData.getInstance().getCharData()
				.getAll();
		boostsFrame.setItems(itemSlots);

		// The callback this method receives is not forwarded. The base prepare gets an
		// EmptyCallback instead.
		super.prepare(showChild, new EmptyCallback(this));
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		// Clearing first lets the exit start from wherever each part currently is, even if the
		// entry slide is still running.
		boostsFrame.clearEntityModifiers();
		weaponsFrame.clearEntityModifiers();
		itemFrame.clearEntityModifiers();
		extraFrame.clearEntityModifiers();
		backButton.clearEntityModifiers();
		readyButton.clearEntityModifiers();

		// Uses ease-in. Weapons, items and back leave first, and boosts, extra and ready leave 0.1
		// s later. Ready, finishing last at 0.6 s, carries ReadySlideOutListener, which runs the
		// callback.
		weaponsFrame.registerEntityModifier(new MoveXModifier(.5f,
				weaponsFrame.getX(), -weaponsFrame.getWidth(), EaseQuartIn
						.getInstance()));
		itemFrame.registerEntityModifier(new MoveXModifier(.5f,
				itemFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn
						.getInstance()));
		boostsFrame
				.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(.1f), new MoveXModifier(.5f,
								boostsFrame.getX(), -weaponsFrame.getWidth(),
								EaseQuartIn.getInstance())));
		extraFrame.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(.1f), new MoveXModifier(.5f, extraFrame
						.getX(), RGame.CAMERA_WIDTH, EaseQuartIn
						.getInstance())));

		backButton.registerEntityModifier(new MoveYModifier(.5f, backButton
				.getY(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		readyButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(.1f), new MoveYModifier(.5f, readyButton
						.getY(), RGame.CAMERA_WIDTH, new ReadySlideOutListener(
						this, callback), EaseQuartIn.getInstance())));
	}

	@Override
	public void back() {
		// Ignored while any entity modifier is registered on the back button, which covers its
		// entry and exit slides.
		if (backButton.getEntityModifierCount() <= 0) {
			SceneManager.showSceneById(17, true, null);
		}
	}

	@Override
	protected void layoutContent() {
		float centerX = RGame.CAMERA_WIDTH * .5f;
		float centerY = RGame.CAMERA_HEIGHT * .5f;
		VertexBufferObjectManager vbo = RGame.vbo;

		weaponsFrame = new WeaponsFrame(this, TextureCache
				.getRegion("ready_frame1.png"));
		weaponsFrame.setOwner(this);
		weaponsFrame.setOnItemSelectedListener(new WeaponsSelectListener(this));

		// Left column: both equip frames sit 360 scaled units left of centre, weapons 170 above
		// centre and boosts 2 above.
		weaponsFrame.setPosition(centerX - 360 * RGame.SCALE_FACTOR, centerY
				- 170 * RGame.SCALE_FACTOR);
		attachChild(weaponsFrame);

		boostsFrame = new BoostsFrame(this, TextureCache.getRegion("ready_frame1.png"));
		boostsFrame.setOwner(this);
		boostsFrame.setOnItemSelectedListener(new BoostsSelectListener(this));

		boostsFrame.setPosition(
				centerX - 360 * RGame.SCALE_FACTOR, 
				centerY - 2 * RGame.SCALE_FACTOR);
		
		attachChild(boostsFrame);

		itemFrame = new ItemFrame(
				TextureCache.getRegion("pause_frame3.png"));

		// Right column starts 50 scaled units right of centre, with items at the top and extra
		// below.
		itemFrame.setPosition(
				centerX + 50.0f * RGame.SCALE_FACTOR, 
				centerY - 170 * RGame.SCALE_FACTOR);

		itemFrame.setOwner(this);
		attachChild(itemFrame);

		extraFrame = new ExtraFrame(
            TextureCache.getRegion("pause_frame4.png"));

		extraFrame.setPosition(
				centerX + 50 * RGame.SCALE_FACTOR, 
				centerY + 45 * RGame.SCALE_FACTOR);
		
		extraFrame.setOwner(this);

		attachChild(extraFrame);

		// The equip frames are registered as observers of gun and character data, so data changes
		// reach them.
		GameData.getInstance().getGunData().addObserver(weaponsFrame);
		GameData.getInstance().getCharData().addObserver(boostsFrame);

		readyButton = new TouchButton(0, 170 * RGame.SCALE_FACTOR + centerY,
				TextureCache.getRegion("b_ready.png"), vbo);

		// Right-aligns Ready with the extra frame's right edge, so the extra frame must be
		// positioned first.
		readyButton
				.setX(extraFrame.getX() + extraFrame.getWidth() - readyButton.getWidth());

		registerTouchArea(readyButton);
		readyButton.setListener(this);
		attachChild(readyButton);

		// backButton, inherited from the base scene, sits 10 scaled units left of Ready at the
		// same Y, so this step must follow the placement of Ready.
		backButton.setPosition(
				readyButton.getX() - 10 * RGame.SCALE_FACTOR - backButton.getWidth(),
				centerY + 170 * RGame.SCALE_FACTOR);

		// Read only after every part is placed. Moving any setPosition below this point would
		// record stale targets.
		boostsTargetX = boostsFrame.getX();
        weaponsTargetX = weaponsFrame.getX();
        extraTargetX = extraFrame.getX();
        itemTargetX = itemFrame.getX();
        bottomTargetY = backButton.getY();
	}

	@Override
	public void clearChildScene() {
		// The item frame is reset only when a child scene is present and the frame exists. The
		// base clear runs in every case.
		if (hasChildScene() && itemFrame != null) {
			itemFrame.reset();
		}
		super.clearChildScene();
	}
}
