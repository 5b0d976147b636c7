/*
 * Mission-complete screen: a mission frame, a reward panel and a back button slide in from the
 * screen edges when the scene is prepared and slide back out when it is hidden. The constructor
 * lays the parts out once and keeps their laid-out positions as animation targets, then registers
 * a focus controller that moves between the frame's three items and the back button. The opened
 * flag is cleared at the start of each transition and set by PanelOpenedListener when the back
 * button lands, and back() acts only while it is set, so taps during an animation are ignored.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.map2.MissionFrameSprite;
import com.zensarel.game.zombieage2.ui.panel.RewardPanel;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MissionCompleteScene extends BaseScene implements HostProvider, ButtonIds {

    private TouchButton backButton;
    private UncoloredSprite recordsSprite;
    private MissionFrameSprite missionFrame;
    private RewardPanel rewardPanel;

    /**
     * Resting positions read at the end of the constructor. prepare slides each part from
     * off-screen to these, so any layout change must happen before they are read.
     */
    private float missionFrameTargetX;
    private float rewardPanelTargetX;
    private float backButtonTargetY;

    /**
     * Package-visible so PanelOpenedListener can set it. It is true only from the end of the
     * slide-in until the next prepare or onHidden.
     */
    boolean opened;

    public MissionCompleteScene() {
        super(41);

        float centerX = RGame.CAMERA_WIDTH * .5f;
        float centerY = RGame.CAMERA_HEIGHT * .5f;
        VertexBufferObjectManager vbo = RGame.vbo;

        attachChild(new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH,
                RGame.CAMERA_HEIGHT, TextureCache.loadRegionFromAssets(
                RGame.getContext(), "game/bg_home.png", true), vbo));

        recordsSprite = new UncoloredSprite(0f, 10f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("h_records.png"), vbo);
        recordsSprite.setX(RGame.CAMERA_WIDTH / 2f - recordsSprite.getWidth()
                / 2f);

        attachChild(recordsSprite);

        missionFrame = new MissionFrameSprite(
                TextureCache.getRegion("mission_complete_frame1.png"));
        missionFrame.setOwner(this);
        attachChild(missionFrame);

        rewardPanel = new RewardPanel();
        attachChild(rewardPanel);

        // Left edge that centres the frame and the panel side by side. For example, with a width
        // of 800, a panel 300 wide and a frame 400 wide: 400 − (300 + 400 + 5) × 0.5 = 47.5.
        float startX = centerX
                - (rewardPanel.getWidth() + missionFrame.getWidth() + 5) * .5f;

        missionFrame.setPosition(startX, centerY - 165 * RGame.SCALE_FACTOR);
        rewardPanel.setPosition(startX + missionFrame.getWidth() + 5
                * RGame.SCALE_FACTOR, centerY - 165 * RGame.SCALE_FACTOR);

        backButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("b_back.png"),
                vbo);

        // Right-aligns the back button with the reward panel's right edge, so it depends on the
        // panel's position set above.
        backButton.setX(rewardPanel.getX() + rewardPanel.getWidth()
                - backButton.getWidth());

        attachChild(backButton);

        registerTouchArea(backButton);
        backButton.setListener(new BackButtonListener2(this));

        missionFrameTargetX = missionFrame.getX();
        rewardPanelTargetX = rewardPanel.getX();
        backButtonTargetY = backButton.getY();
        
        // Registers the focus controller now. The result is not kept, because prepare later looks
        // the controller up by scene id.
        this.getHost();
    }

    @Override
    public SceneController getHost() {
        // Builds a controller with SceneController.forScene and registers it with the manager.
        // Group one holds the frame's three items, group two holds the back button, and the back
        // button is the initial target.
        SceneController sc = ControllerMapManager.getInstance().registerController(SceneController.forScene(this));
        
        sc.addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT))
            .addCursor(
                ItemCursor.create()
                        .addItem(HintIndicator.attach(missionFrame.getFirstItem()))
                        .addItem(HintIndicator.attach(missionFrame.getSecondItem()))
                        .addItem(HintIndicator.attach(missionFrame.getThirdItem()))
                );
        
        sc.addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT))
            .addCursor(
                    ItemCursor.create()
                        .addItem(HintIndicator.attach(backButton))
            );
        
        sc.setTarget(backButton);

        return sc;
    }

    @Override
    public void prepare(final boolean showChild, Callback<Void> callback) {
        // Cleared first so back() ignores taps until the new slide-in has finished.
        opened = false;

        rewardPanel.reset();
        missionFrame.getRecordPanel().reset();

        // Cancels any slide still running, so an unfinished open or close does not compete with
        // the new one.
        rewardPanel.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        backButton.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        rewardPanel.clearEntityModifiers();

        // Parks each part just off-screen: the button below the bottom edge, the frame past the
        // left edge and the panel past the right edge. The modifiers below read these positions as
        // their start points.
        backButton.setY(RGame.CAMERA_HEIGHT);
        missionFrame.setX(-missionFrame.getWidth());
        rewardPanel.setX(RGame.CAMERA_WIDTH);

        missionFrame.registerEntityModifier(new MoveXModifier(.5f, missionFrame
                .getX(), missionFrameTargetX, EaseQuartOut.getInstance()));
        
        rewardPanel
                .registerEntityModifier(new MoveXModifier(.5f, rewardPanel
                        .getX(), rewardPanelTargetX, EaseQuartOut.getInstance()));

        // All three moves last 0.5 s with no delay, so they finish together. Only the button's
        // move carries PanelOpenedListener, which sets opened when it lands.
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0f), new MoveYModifier(.5f, backButton
                        .getY(), backButtonTargetY, new PanelOpenedListener(
                        this), EaseQuartOut.getInstance())));

        super.prepare(showChild, callback);

        // When the player is not signed in, focus moves to the frame's first item instead of the
        // back button set as target in getHost.
        boolean isSignIn = ((MainActivity) RGame.getContext()).isSignedIn();
        if (!isSignIn) {
            SceneController sc = ControllerMapManager.getInstance().getController(this.getSceneId());
            sc.focusTarget(missionFrame.getFirstItem());
        }
    }

    @Override
    public void onHidden(Callback<Void> callback) {
        // Cleared so a back tap during the exit slide does nothing.
        opened = false;

        rewardPanel.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        backButton.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        rewardPanel.clearEntityModifiers();

        missionFrame.registerEntityModifier(new MoveXModifier(.5f, missionFrame
                        .getX(), -missionFrame.getWidth(),
                EaseQuartIn.getInstance()));
        rewardPanel.registerEntityModifier(new MoveXModifier(.5f, rewardPanel
                        .getX(), RGame.CAMERA_WIDTH,
                EaseQuartIn.getInstance()));

        // The button starts 0.25 s after the others and ends at 0.75 s, last of all.
        // PanelClosedListener therefore runs the caller's callback only after the whole exit has
        // finished.
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(.25f), new MoveYModifier(.5f, backButton
                        .getY(), RGame.CAMERA_HEIGHT, new PanelClosedListener(this,
                        callback), EaseQuartIn.getInstance())));
    }

    @Override
    public void back() {
        // Does nothing until the slide-in has finished. After that it shows scene 11 through
        // SceneManager.
        if (opened) {
            SceneManager.showSceneById(11, true,
                    null);
        }
    }
}
