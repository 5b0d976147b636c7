/*
 * Goals popup that slides a three-row goal list in from the left, an info panel in from the right,
 * and a quit button up from below. layoutContent builds the rows and saves the shown positions,
 * which onAttached animates to and onHidden animates away from. The panels and callbacks share
 * claimButtons, rewardLabels, listPanel and refreshCallback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.hud.RewardDisplay;
import com.zensarel.game.zombieage2.map2.PauseFrame1;
import com.zensarel.game.zombieage2.map2.PauseFrame2;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class GoalScene extends BaseHomeScene {

	PauseFrame2 listPanel;
	private PauseFrame1 infoPanel;
	
	TouchButton[] claimButtons;
	RewardDisplay[] rewardLabels;
	
	Callback<Void> refreshCallback;

	public GoalScene() {
		super(25);
	}

	/**
	 * Adds a cursor to controller group 1 that steps through the three claim buttons in NEXT
	 * order; claimButtons must already be filled by layoutContent.
	 */
	@Override
	public SceneController getHost() {
		SceneController host = super.getHost();
		
		host.getGroup(1)
				.addCursor(ItemCursor.create()
						.withDirection(Navigator.NEXT)
						.addItem(HintIndicator
								.attach(claimButtons[0]))
						.addItem(HintIndicator
								.attach(claimButtons[1]))
						.addItem(HintIndicator
								.attach(claimButtons[2])));
		
		return host;
	}

	@Override
	public void onClicked(TouchButton btn) {
		if (btn == backButton) {
			back();
			
		} else if (btn == luckyButton) {
			SceneManager.showScene(SceneManager.getScene2(18).setLayer(getLayer()), true, new BackCallback(this));
			
		} else if (btn == coinButton.getBuyButton() || btn == cashButton.getBuyButton()) {
			boolean buyCash = btn == cashButton.getBuyButton();
			
			ShopScreen scene = SceneManager
					.findSceneByClass(ShopScreen.class);
			scene.setLayer(this.getLayer());
			scene.setPending(buyCash);

			SceneManager.showScene(scene, true, new DialogCloseCallback(this));

		} else if (btn == freeButton) {
			SceneManager.showScene(SceneManager.getScene2(39).setLayer(getLayer()), true, null);
		}
		
		super.onClicked(btn);
	}

	@Override
	public void onAttached(Callback<Void> callback) {
		infoPanel.clearEntityModifiers();
		listPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();

		listPanel.clearEntityModifiers();
		infoPanel.clearEntityModifiers();

		backButton.setY(RGame.CAMERA_HEIGHT);
		listPanel.setX(-listPanel.getWidth());
		infoPanel.setX(RGame.CAMERA_WIDTH);

		listPanel.registerEntityModifier(new MoveXModifier(.5f, listPanel.getX(), listShownX,
						EaseQuartOut.getInstance()));

		infoPanel.registerEntityModifier(new MoveXModifier(.5f, infoPanel.getX(), infoShownX,
						EaseQuartOut.getInstance()));

		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(.25f),
				new MoveYModifier(.5f, backButton.getY(), quitShownY,
						new ShowAnimationListener(this, callback), EaseQuartOut.getInstance())));
	}

	private float listShownX;
	private float infoShownX;
	private float quitShownY;

	@Override
	public void prepare(boolean showChild, Callback<Void> callback) {
		infoPanel.refreshInfo();
		listPanel.refreshItems();
		
		super.prepare(showChild, callback);
		
		for (int i = 0; i < claimButtons.length; i++) {
			if (claimButtons[i].isClickable()) {
				ControllerMapManager.getInstance().getController(getSceneId()).focusTarget(claimButtons[i]);
				break;
			}
		}
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		infoPanel.clearEntityModifiers();
		listPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();

		listPanel.clearEntityModifiers();
		infoPanel.clearEntityModifiers();

		listPanel.registerEntityModifier(new MoveXModifier(.5f, listPanel.getX(), -listPanel.getWidth(),
						EaseQuartIn.getInstance()));

		infoPanel.registerEntityModifier(new MoveXModifier(.5f, infoPanel.getX(), RGame.CAMERA_WIDTH,
						EaseQuartIn.getInstance()));

		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(.25f),
				new MoveYModifier(.5f, backButton.getY(), RGame.CAMERA_HEIGHT, new HideAnimationListener(this, callback),
						EaseQuartIn.getInstance())));
	}

	@Override
	public void back() {
		if (backButton.getEntityModifierCount() > 0) {
			return;
		}

		SceneManager.showSceneById(17, true, null);
	}

	@Override
	protected void layoutContent() {
		claimButtons = new TouchButton[3];
		rewardLabels  = new RewardDisplay[3];
		
		float centerX = RGame.CAMERA_WIDTH * .5f;
		float centerY = RGame.CAMERA_HEIGHT * .5f;

		infoPanel = new GoalInfoPanel(this);
		attachChild(infoPanel);

		listPanel = new GoalListPanel(this,
				TextureCache.getRegion("map_frame1.png"),
				FontCache.getFont("font28.fnt"));
		attachChild(listPanel);

		// layout panel

		float left = centerX
				- (infoPanel.getWidth() + listPanel.getWidth() + 5 * RGame.SCALE_FACTOR) * .5f;

		listPanel.setPosition(left, centerY - 165 * RGame.SCALE_FACTOR);
		infoPanel.setPosition(left + listPanel.getWidth() + 5 * RGame.SCALE_FACTOR, centerY - 165
				* RGame.SCALE_FACTOR);

		for (int i = 0; i < 3; i++) {
			claimButtons[i] = new TouchButton(0, 0, 
					TextureCache.getRegion("b_claim.png"),
					RGame.vbo);
			registerTouchArea(claimButtons[i]);
			// The index stored as user data is what ClaimClickListener uses to pick the quest.
			claimButtons[i].setUserData(i);
			claimButtons[i].setListener(new ClaimClickListener(this));
			listPanel.attachChild(claimButtons[i]);
			
			rewardLabels[i] = new RewardDisplay(FontCache
					.getFont("font28.fnt"));
			rewardLabels[i].attachTo(listPanel);
			
			refreshCallback = new RefreshCallback(this);
		}

		backButton.setTextureRegion(TextureCache
				.getRegion("b_quit.png"));
		backButton.setPosition(infoPanel.getX() + infoPanel.getWidth() - backButton.getWidth(), centerY
				+ 170f * RGame.SCALE_FACTOR);

		// onAttached slides back to these values, so they are read only after all positioning
		// above.
		listShownX = listPanel.getX();
		infoShownX = infoPanel.getX();
		quitShownY = backButton.getY();
	}
}
