/*
 * Shop screen that hosts a BankPanel and a back button, and routes controller hints and button
 * clicks to other scenes. layoutContent creates the panel and records the back button's resting Y,
 * so it must run before getHost or onAttached use them. On attach the back button slides up from
 * the camera bottom while the panel shows in the cash mode set by setPending, which then resets;
 * on hide the button slides down as the panel hides.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.popup.shop.tab.BankPanel;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ShopScreen extends BaseHomeScene implements ButtonIds {

	BankPanel panel;
	/**
	 * One-shot flag for the panel's cash mode on the next attach; onAttached clears it.
	 */
	private boolean pending;

	/**
	 * Back button's resting Y from layoutContent; onAttached slides the button up to it.
	 */
	private float hiddenY;

	public ShopScreen() {
		super(29);
	}

	@Override
	public SceneController getHost() {
		SceneController controller = super.getHost();
		// Binds L1, R1, left, right and select to callbacks that hold this screen; only select is
		// bound with the extra true argument.
		controller.bindAction(HintActions.buttonL1(), new ResetSelectionCallback(this)) //
				.bindAction(HintActions.buttonR1(), new BoolResultCallback(this)) //
				.bindAction(HintActions.buttonLeft(), new TabResetCallback(this)) //
				.bindAction(HintActions.buttonRight(), new ResultCallback3(this)) //
				.bindAction(HintActions.buttonSelect(), true, new SignInResultCallback(this)) //
				;

		HintIndicator hint = HintIndicator.attach((Highlightable) null);
		hint.setListener(new AltUpgradeChoiceListener(this));

		// Reads panel, so layoutContent must already have run.
		controller //
				.getGroup(1).getCursor(0) //
				.addItem(HintIndicator.attach(panel.getNavigation().getLeft())) //
				.addItem(HintIndicator.attach(panel.getNavigation().getRight())) //
				.addItem(hint);
		return controller;
	}

	@Override
	public void onClicked(TouchButton button) {
		if (button == backButton) {
			back();
		} else if (button == luckyButton) {
			SceneManager.showScene(SceneManager.getScene2(18).setLayer(getLayer()), true, null);
		} else if (button == freeButton) {
			SceneManager.showScene(SceneManager.getScene2(39).setLayer(getLayer()), true, null);
		}
		// Runs for every button, after whichever branch above matched.
		super.onClicked(button);
	}

	@Override
	public void onAttached(final Callback<Void> callback) {
		backButton.clearEntityModifiers();
		backButton.setY(RGame.CAMERA_HEIGHT);
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), hiddenY, EaseQuartOut.getInstance()));

		panel.setCashMode(pending);
		panel.show(callback, 0);

		SceneController controller = ControllerMapManager.getInstance().getController(getSceneId());

		ItemCursor cntr1 = controller.getGroup(1).getCursor(0);

		ControllerMapManager.getInstance().getController(getSceneId()).focusItem(cntr1.getItem(2));

		// Clearing after show makes the cash mode apply to this attach only.
		pending = false;
		panel.setCashMode(pending);
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	@Override
	public void prepare(boolean hidePrevious, final Callback<Void> callback) {
		// Always passes true for hidePrevious and wraps the caller's callback in
		// ShowDialogCallback.
		super.prepare(true, new ShowDialogCallback(this, callback));
	}

	@Override
	public void onHidden() {
		super.onHidden();
	}

	@Override
	public void onHidden(final Callback<Void> callback) {
		backButton.clearEntityModifiers();

		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

		panel.hide(callback);
	}

	@Override
	public void back() {
		// Ignores back while the back button still has running modifiers.
		if (backButton.getEntityModifierCount() > 0) {
			return;
		}

		SceneManager.showSceneById(getLayer(), true, null);
	}

	@Override
	protected void layoutContent() {
		luckyButton.setVisible(true);

		coinButton.getBuyButton().setClickable(false);
		cashButton.getBuyButton().setClickable(false);

		backButton.setTextureRegion(TextureCache.getRegion("b_back.png"));
		backButton.setPosition(RGame.CAMERA_WIDTH * 0.5f + 250 * RGame.SCALE_FACTOR, 440 * RGame.SCALE_FACTOR - backButton.getHeight() / 2);

		panel = new BankPanel();
		panel.setY(ShopScene.panelY);
		this.attachChild(panel);

		hiddenY = backButton.getY();
	}
}
