package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.FocusGroup;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.popup.shop.panel.ShopPanel;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Shop scene whose back button slides in and out with the panel.
 */
public class ShopScreen extends BaseHomeScene implements ButtonIds {

	ShopPanel panel;
	private boolean pending;

	private float hiddenY;

	public ShopScreen() {
		super(29);
	}

	@Override
	public SceneController buildFocus() {
		SceneController controller = super.buildFocus();
		controller.bindAction(HintActions.buttonL1(), new ResetSelectionCallback(this)) //
				.bindAction(HintActions.buttonR1(), new BoolResultCallback(this)) //
				.bindAction(HintActions.buttonLeft(), new TabResetCallback(this)) //
				.bindAction(HintActions.buttonRight(), new ResultCallback3(this)) //
				.bindAction(HintActions.buttonSelect(), true, new SignInResultCallback(this)) //
				;

		HintIndicator hint = HintIndicator.attach((Highlightable) null);
		hint.setListener(new AltUpgradeChoiceListener(this));

		controller //
				.getGroup(1).withDirection(0) //
				.setTargetItem(HintIndicator.attach(panel.getContent().getSelectedItem())) //
				.setTargetItem(HintIndicator.attach(panel.getContent().getSelectedIndex())) //
				.setTargetItem(hint);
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
		super.onClicked(button);
	}

	@Override
	public void onAttached(final Callback<Void> callback) {
		backButton.clearEntityModifiers();
		// The back button starts just below the screen and slides up to its laid-out position
		// (hiddenY).
		backButton.setY(RGame.CAMERA_HEIGHT);
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), hiddenY, EaseQuartOut.getInstance()));

		// pending applies to this opening only, and it is cleared once the panel has been opened.
		panel.setPending(pending);
		panel.openPanel(callback, 0);

		SceneController controller = ControllerMapManager.getInstance().getController(getSceneId());

		FocusGroup cntr1 = controller.getGroup(1).withDirection(0);

		ControllerMapManager.getInstance().getController(getSceneId()).focusItem(cntr1.getItem(2));

		pending = false;
		panel.setPending(pending);
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	@Override
	public void prepare(boolean hidePrevious, final Callback<Void> callback) {
		super.prepare(true, new ShowDialogCallback(this, callback));
	}

	@Override
	public void onHidden() {
		super.onHidden();
	}

	@Override
	public void onHidden(final Callback<Void> callback) {
		backButton.clearEntityModifiers();

		// Slides the back button off the bottom. The panel runs the callback when its own hide
		// finishes.
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

		panel.onHidden(callback);
	}

	@Override
	public void back() {
		// Ignored while the back button is animating, so the scene cannot be left mid-transition.
		if (backButton.getEntityModifierCount() > 0) {
			return;
		}

		SceneManager.showScene(getLayer(), true, null);
	}

	@Override
	protected void layoutContent() {
		luckyButton.setVisible(true);

		coinButton.getBadge().setEnabled(false);
		cashButton.getBadge().setEnabled(false);

		backButton.setTextureRegion(TextureCache.getRegion("b_back.png"));
		backButton.setPosition(RGame.CAMERA_WIDTH * 0.5f + 250 * RGame.SCALE_FACTOR, 440 * RGame.SCALE_FACTOR - backButton.getHeight() / 2);

		panel = new ShopPanel();
		panel.setY(ShopScene.panelY);
		panel.setListener(this);
		this.attachChild(panel);

		// Taken after setPosition, so this is the resting on-screen position that onAttached
		// animates to.
		hiddenY = backButton.getY();
	}
}
