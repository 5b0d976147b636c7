/*
 * Builds the settings menu once in the constructor and records where the two panel buttons and the
 * bottom row finally sit. Each time prepare runs, it parks everything off screen and slides it
 * back to those recorded spots. getHost wires the same buttons into gamepad focus groups. The
 * active flag gates back(); prepare and onHidden both clear it, so back presses are ignored until
 * it is set again.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.widget.menu.LeftMenuButton;
import com.zensarel.game.zombieage2.widget.menu.RightMenuButton;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Settings scene with two sliding button panels and the credit, gamepad and
 * back buttons along the bottom.
 */
public class MainMenuScene3 extends BaseScene implements HostProvider, ButtonIds {

    private UncoloredSprite settingsIcon;
    private LeftMenuButton leftButton;
    private RightMenuButton rightButton;
    private TouchButton creditButton;
    private TouchButton backButton;
    private TouchButton gamepadButton;

    /**
     * Resting positions captured at the end of the constructor; prepare slides the panels and the
     * bottom row back to them after parking them off screen.
     */
    private float rightButtonX;
    private float leftButtonX;
    private float bottomButtonY;
    boolean active;

    public MainMenuScene3() {
        super(28);

        float halfH = RGame.CAMERA_HEIGHT * 0.5f;
        float halfW = RGame.CAMERA_WIDTH * 0.5f;

        UncoloredSprite bgSprite = new UncoloredSprite(0, 0,
                RGame.CAMERA_WIDTH,
                RGame.CAMERA_HEIGHT,
                TextureCache.loadRegionFromAssets(RGame.getContext(),
                        "game/bg_home.png", true),
                RGame.vbo);

        attachChild(bgSprite);

        settingsIcon = new UncoloredSprite(0, 10 * SCALE_FACTOR,
                TextureCache.getRegion("h_seting.png"),
                RGame.vbo);
        // Centres the icon horizontally, which needs the sprite's width and so can only follow its
        // construction.
        settingsIcon.setX(CAMERA_WIDTH / 2f - settingsIcon.getWidth() / 2f);

        attachChild(settingsIcon);

        leftButton = new LeftMenuButton();
        leftButton.setListener(this);
        attachChild(leftButton);

        rightButton = new RightMenuButton();
        attachChild(rightButton);
        rightButton.setListener(this);

        // The two panels sit side by side with a 5 px gap, and the pair is centred: with a camera
        // width of 800 and panel widths 200 and 300, space is 505, the left panel starts at 147.5
        // and the right at 352.5.
        float offset = 5f;
        float space = rightButton.getWidth()
                + leftButton.getWidth() + offset;

        float startX = halfW - space * 0.5f;
        // Each panel is centred vertically by its own height, so panels of different heights still
        // share one centre line.
        float topY = halfH - leftButton.getHeight() * 0.5f;
        float bottomY = halfH - rightButton.getHeight() * 0.5f;

        leftButton.setPosition(startX, topY);
        rightButton.setPosition(startX + leftButton.getWidth() + offset, bottomY);

        creditButton = new TouchButton(0, SCALE_FACTOR * 415f,
                TextureCache.getRegion("t_credit.png"),
                RGame.vbo);
        // The bottom row is laid out right to left: credit's right edge lines up with the right
        // panel's, then gamepad and back each sit 10 scaled units further left.
        creditButton.setX(rightButton.getX()
                + rightButton.getWidth() - creditButton.getWidth());
        attachChild(creditButton);
        registerTouchArea(creditButton);
        creditButton.setListener(new ShowPopup27Listener(this));

        gamepadButton = new TouchButton(0, SCALE_FACTOR * 415f,
                TextureCache.getRegion("b_gamepad.png"),
                RGame.vbo);
        gamepadButton.setX(creditButton.getX()
                - SCALE_FACTOR * 10f - gamepadButton.getWidth());
        attachChild(gamepadButton);
        registerTouchArea(gamepadButton);
        gamepadButton.setListener(new ShowPopup47Listener(this));

        backButton = new TouchButton(0, SCALE_FACTOR * 415f,
                TextureCache.getRegion("b_back.png"),
                RGame.vbo);
        backButton.setX(gamepadButton.getX() - SCALE_FACTOR * 10f - backButton.getWidth());
        attachChild(backButton);
        registerTouchArea(backButton);
        backButton.setListener(new BackButtonListener3(this));

        // Captured only after all the layout above; prepare moves these sprites, so reading them
        // later would give off-screen values.
        rightButtonX = rightButton.getX();
        leftButtonX = leftButton.getX();
        bottomButtonY = backButton.getY();
        // Registers the focus controller for this scene at build time; the returned controller is
        // not kept.
        getHost();
    }

    @Override
    public SceneController getHost() {
        // The first group covers the panel hints with wrap mode CURRENT, and the second group
        // covers the bottom row.
        SceneController controller = ControllerMapManager.getInstance().registerController(
                SceneController.forScene(this));
        GroupCursor mainGroup = controller.addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT));
        // In TV mode the left panel's two hints are left out, so only the right panel's four hints
        // are reachable in the first group.
        if (!DeviceUtils.isTvMode()) {
            mainGroup.addCursor(ItemCursor.create().withDirection(Navigator.CURRENT)
                    .addItem(HintIndicator.attach(leftButton.getHintTop()))
                    .addItem(HintIndicator.attach(leftButton.getHintBottom())));
        }

        mainGroup.addCursor(ItemCursor.create().withDirection(Navigator.NEXT)
                .addItem(HintIndicator.attach(rightButton.getHintTop()))
                .addItem(HintIndicator.attach(rightButton.getHintBottom()))
                .addItem(HintIndicator.attach(rightButton.getHintLeft()))
                .addItem(HintIndicator.attach(rightButton.getHintRight())));
        // Items are added in on-screen left-to-right order: back, gamepad, credit.
        controller.addGroup(GroupCursor.create())
                .addCursor(ItemCursor.create().withDirection(Navigator.CURRENT)
                        .addItem(HintIndicator.attach(backButton))
                        .addItem(HintIndicator.attach(gamepadButton))
                        .addItem(HintIndicator.attach(creditButton)));
        controller.setTarget(rightButton.getHintTop());
        return controller;
    }

    @Override
    public void prepare(boolean showChild, Callback<Void> callback) {
        // back() stays ignored from here until active is set again.
        active = false;
        // Old modifiers are cleared first, so a repeated prepare does not stack a second slide on
        // top of an unfinished one.
        settingsIcon.clearEntityModifiers();
        rightButton.reset();
        leftButton.reset();
        leftButton.clearEntityModifiers();
        rightButton.clearEntityModifiers();
        backButton.clearEntityModifiers();
        creditButton.clearEntityModifiers();
        gamepadButton.clearEntityModifiers();

        // Park everything just off screen: the panels past the left and right edges, the bottom
        // row below the camera, and the icon above it.
        leftButton.setX(-leftButton.getWidth());
        rightButton.setX(CAMERA_WIDTH);
        backButton.setY(CAMERA_HEIGHT);
        creditButton.setY(CAMERA_HEIGHT);
        gamepadButton.setY(CAMERA_HEIGHT);
        settingsIcon.setY(-settingsIcon.getHeight());

        // Each modifier reads the sprite's current X or Y as its start, so the parking above must
        // come first; otherwise the slide would start from wherever the sprite happened to be.
        leftButton.registerEntityModifier(
                new MoveXModifier(0.5f, leftButton.getX(), leftButtonX,
                        EaseQuartOut.getInstance()));
        rightButton.registerEntityModifier(
                new MoveXModifier(0.5f, rightButton.getX(), rightButtonX,
                        EaseQuartOut.getInstance()));

        settingsIcon.registerEntityModifier(
                new MoveYModifier(0.5f, settingsIcon.getY(), 10 * SCALE_FACTOR,
                        EaseQuartOut.getInstance()));
        // All slides last 0.5 s with quart ease-out; back and gamepad start at once with a zero
        // delay.
        backButton.registerEntityModifier(
                new SequenceEntityModifier(new DelayModifier(0),
                        new MoveYModifier(0.5f, backButton.getY(), bottomButtonY,
                                EaseQuartOut.getInstance())));

        gamepadButton.registerEntityModifier(
                new SequenceEntityModifier(new DelayModifier(0),
                        new MoveYModifier(0.5f, gamepadButton.getY(), bottomButtonY,
                                EaseQuartOut.getInstance())));

        // Credit starts 0.2 s later and ends last, at about 0.7 s, so its end listener, built with
        // this scene, fires after every other slide has finished.
        creditButton.registerEntityModifier(
                new SequenceEntityModifier(new DelayModifier(0.2f),
                        new MoveYModifier(0.5f, creditButton.getY(), bottomButtonY,
                                new ModifierEndListener(this),
                                EaseQuartOut.getInstance())));

        super.prepare(showChild, callback);
    }

    @Override
    public void onHidden() {
        // Hiding parks the bottom row and the icon off screen and clears active; the panels are
        // left where they are, since prepare parks them anyway.
        active = false;
        backButton.setY(CAMERA_HEIGHT);
        creditButton.setY(CAMERA_HEIGHT);
        gamepadButton.setY(CAMERA_HEIGHT);
        settingsIcon.setY(-settingsIcon.getHeight());

        super.onHidden();
    }

    @Override
    public void back() {
        // Back goes to scene 11 only while active is true; otherwise the press is dropped.
        if (active) {
            SceneManager.showSceneByIdWithoutCallback(11);
        }
    }
}
