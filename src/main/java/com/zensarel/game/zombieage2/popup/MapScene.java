/*
 * Mission map screen, with a map board and an info panel side by side and quit, goals and shop
 * buttons in a row below, wired to the small listener classes in this package. layoutContent
 * builds and positions everything and records resting positions. onAttached slides the parts in
 * from off-screen and onHidden(callback) slides them out, with the shop button's slide finishing
 * last in both cases. Board events arrive through MapLayer.MapListener and update the panel, while
 * button clicks hide the panel and route to other scenes. The shop button's modifier count acts as
 * a busy flag that blocks clicks and back() during transitions.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.MapInfo;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.hud.NotificationBadge;
import com.zensarel.game.zombieage2.map2.MapLayer;
import com.zensarel.game.zombieage2.map2.PanelBase;
import com.zensarel.game.zombieage2.pool.HandPool;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MapScene extends BaseHomeScene implements MapLayer.MapListener {
    MapLayer mapBoard;
    PanelBase infoPanel;
    private TouchButton goalsButton;
    private TouchButton shopButton;
    /**
     * Resting positions recorded at the end of layoutContent. Entry slides aim at them, and
     * onDetached restores them.
     */
    private float boardStartX;
    private float panelStartX;
    private float quitStartY;
    /**
     * Session id of the last sponsored-video offer; -1 means no offer has been shown since this
     * scene was created.
     */
    int lastOfferSession = -1;

    /**
     * Badges on the shop and goals buttons. Both start at 10, are set to -1 on each attach, and
     * are later filled by ShowPromoModifierListener and CountUpdateModifierListener.
     */
    NotificationBadge shopNotification;
    NotificationBadge goalsNotification;

    public MapScene() {
        super(17);
    }

    @Override
    public SceneController getHost() {
        // Relies on layoutContent having created infoPanel and the buttons. Group 1 cycles between
        // the panel root and a target-less hint whose listener steers the board.
        SceneController host = super.getHost();

        host.getGroup(1).addCursor(ItemCursor.create()
                .setWrapAround(true)
                .addItem(HintIndicator.attach(infoPanel.getRoot()))
                .addItem(HintIndicator.attachWithListener(null, new ControllerInputListener(this))));

        // insertItem(0, ...) places the shop button ahead of the goals button in group 2's cursor.
        host.getGroup(2)
                .getCursor(0)
                .withDirection(Navigator.CURRENT)
                .setWrapAround(true)
                .addItem(HintIndicator.attach(goalsButton))
                .insertItem(0, HintIndicator.attach(shopButton));

        // map layouts
        host.bindAction(HintActions.prevAction(), new PrevPageCallback(this))
                .bindAction(HintActions.nextAction(), new NextPageCallback(this))
                .setTarget(infoPanel.getRoot());
        return host;
    }

    @Override
    public void onMapChanged(int levelIndex, int mapInfoIndex) {
        MapInfo info = AdManager.getInstance().getMapInfo(levelIndex);
        // A selectable map only shows its info in the panel. Otherwise the panel is cleared and
        // opened, the board shows its own info, and that level's lock is hidden.
        if (info.isSelectable()) {
            infoPanel.setMapInfo(info);

            mapBoard.setInfoVisible(false);
        } else {
            infoPanel.setMapInfo(null);
            mapBoard.setLockVisible(levelIndex, false);

            mapBoard.setInfoVisible(true);
            infoPanel.setOpen(true);

            // Entry 0 of the map is re-enabled and shown only if it is unlocked and the map is not
            // the one AdManager reports as current.
            if (!info.getLevel(0).isLocked()) {
                if (AdManager.getInstance().getCurrentIndex() != levelIndex) {
                    mapBoard.getLevel(levelIndex, 0).setEnabled(true);
                    mapBoard.getLevel(levelIndex, 0).setVisible(true);
                }
            }
        }
    }

    @Override
    public void onLevelSelected(Mission level) {
        infoPanel.setMission(level);
    }

    @Override
    public void onClicked(TouchButton button) {
        // A running slide on the shop button means an enter or exit transition is still in
        // progress, so the click is dropped.
        if (shopButton.getEntityModifierCount() > 0) {
            return;
        }

        // Panel clicks stay off until ShowPromoModifierListener re-enables them at the end of the
        // next entry slide.
        infoPanel.getRoot().setClickable(false);

        if (button == backButton) {
            back();
        } else if ((button == luckyButton)) {
            infoPanel.getRoot().setVisible(false);
            SceneManager.showScene(((ParentScene) SceneManager.getScene2(18)).setLayer(17));
        } else if (button == goalsButton) {
            infoPanel.getRoot().setVisible(false);
            SceneManager.showScene(SceneManager.findSceneByClass(GoalScene.class).setLayer(17), true, null);
        } else if (button == shopButton) {
            infoPanel.getRoot().setVisible(false);
            SceneManager.showSceneById(19, true, null);
        } else if ((button == coinButton.getBuyButton()) || (button == cashButton.getBuyButton())) {
            // Both buy buttons open the same ShopScreen; setPending gets true only for the cash
            // button.
            boolean pendingCash = button == cashButton.getBuyButton();
            infoPanel.getRoot().setVisible(false);
            ShopScreen scene = SceneManager.findSceneByClass(ShopScreen.class);
            scene.setLayer(17);
            scene.setPending(pendingCash);
            SceneManager.showScene(scene, true, null);
        } else if (button == freeButton) {
            HomeScene home = SceneManager.findSceneByClass(HomeScene.class);
            SceneManager.showScene(home.setLayer(17), true, null);
        }

        // Runs after whichever branch matched, and also when none did, so the base scene's click
        // handling follows every accepted click.
        super.onClicked(button);
    }

    @Override
    public void onAttached(Callback<Void> callback) {
        // Badges are reset to -1 until the goals and shop slides finish and their listeners set
        // real counts.
        shopNotification.setCount(-1);
        goalsNotification.setCount(-1);

        // Clearing first stops any exit slide still running, so the new slides start from a known
        // state.
        mapBoard.clearEntityModifiers();
        infoPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();

        // Everything is parked off-screen: the buttons at CAMERA_HEIGHT, the board one width past
        // the left edge, and the panel at CAMERA_WIDTH. Each slide below reads these as its start
        // values.
        backButton.setY(RGame.CAMERA_HEIGHT);
        goalsButton.setY(RGame.CAMERA_HEIGHT);
        shopButton.setY(RGame.CAMERA_HEIGHT);

        mapBoard.setX(-mapBoard.getWidth());
        infoPanel.setX(RGame.CAMERA_WIDTH);

        // Timing: the board and panel take 0.5 s with no delay. Quit, goals and shop start after
        // 0.25, 0.35 and 0.45 s, so the shop slide ends last, at 0.95 s.
        mapBoard.registerEntityModifier(new MoveXModifier(0.5f, mapBoard.getX(), boardStartX, EaseQuartOut.getInstance()));
        infoPanel.registerEntityModifier(new MoveXModifier(0.5f, infoPanel.getX(), panelStartX, EaseQuartOut.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new MoveYModifier(0.5f,
                backButton.getY(), quitStartY, EaseQuartOut.getInstance())));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.35f), new MoveYModifier(0.5f,
                goalsButton.getY(), quitStartY, new CountUpdateModifierListener(this), EaseQuartOut.getInstance())));
        // The shop slide carries the caller's callback, so that callback fires only after the
        // whole entry has finished.
        shopButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.45f), new MoveYModifier(0.5f,
                shopButton.getY(), quitStartY, new ShowPromoModifierListener(this, callback), EaseQuartOut.getInstance())));
    }

    @Override
    public void prepare(boolean showChild, Callback<Void> callback) {
        // Hides all HandPool hands, blocks panel clicks and refreshes the board before handing off
        // to the base prepare.
        HandPool.getInstance().hideAll();

        infoPanel.getRoot().setClickable(false);
        mapBoard.refresh();
        super.prepare(showChild, callback);
    }

    @Override
    public void onHidden() {
        AdManager adManager = AdManager.getInstance();
        // The null check lets hiding go ahead when no AdManager instance exists.
        if (adManager != null) {
            adManager.release();
        }

        super.onHidden();
    }

    @Override
    public void onHidden(Callback<Void> callback) {
        // Exit mirrors onAttached in reverse with EaseQuartIn. Delays of 0, 0.1 and 0.2 s for
        // quit, goals and shop mean the shop slide ends last, at 0.7 s, and it carries the
        // callback.
        mapBoard.clearEntityModifiers();
        infoPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();

        mapBoard.registerEntityModifier(new MoveXModifier(0.5f, mapBoard.getX(), -mapBoard.getWidth(), EaseQuartIn.getInstance()));
        infoPanel.registerEntityModifier(new MoveXModifier(0.5f, infoPanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0), new MoveYModifier(0.5f,
                backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f,
                goalsButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        shopButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f,
                shopButton.getY(), RGame.CAMERA_HEIGHT, new ExitCallbackModifierListener(this, callback), EaseQuartIn
                .getInstance())));
    }

    @Override
    public void back() {
        // Ignored while a transition is running, using the same guard as onClicked.
        if (shopButton.getEntityModifierCount() > 0) {
            return;
        }

        // Back first slides everything out; BackToMenuCallback then hides the panel and shows
        // scene 11.
        onHidden(new BackToMenuCallback(this));
    }

    @Override
    protected void layoutContent() {
        float pos_x;
        float pos_y;
        // Half the camera size, used to centre the combined board-and-panel block.
        float cameraW = RGame.CAMERA_WIDTH * 0.5f;
        float cameraH = RGame.CAMERA_HEIGHT * 0.5f;

        // mission map
        mapBoard = new MapLayer();
        mapBoard.registerTouchAreas(this);
        attachChild(mapBoard);

        // info panel
        infoPanel = new MapPanel(this);
        attachChild(infoPanel);
        infoPanel.attachTo(this);
        infoPanel.setListener(new ShopButtonListener(this));
        infoPanel.getRoot().setVisible(false);

        // 5f of space between the mission map and the info panel
        float widthBasedOnScreen = (mapBoard.getWidth() + infoPanel.getWidth() + 5f * RGame.SCALE_FACTOR);
        // Example with SCALE_FACTOR 1, board width 400 and panel width 300: the block is 705 wide,
        // so the board starts at cameraW - 352.5 and the panel 405 to the right of it.
        pos_x = cameraW - widthBasedOnScreen * 0.5f;
        // pos_y is the vertical centre minus 165 scaled units, and it is shared by the board and
        // the panel.
        pos_y = cameraH - 165 * RGame.SCALE_FACTOR;

        mapBoard.setPosition(pos_x, pos_y);
        infoPanel.setPosition(pos_x + mapBoard.getWidth() + RGame.SCALE_FACTOR * 5, pos_y);

        // b_shop
        shopButton = new TouchButton(0, 415f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("b_shop.png"), RGame.vbo);
        // Right-aligns the shop button with the panel's right edge. Goals and quit are then
        // chained leftwards from it, with 10 scaled units between each.
        shopButton.setX(infoPanel.getX() + infoPanel.getWidth() - shopButton.getWidth());
        registerTouchArea(shopButton);
        shopButton.setListener(this);
        attachChild(shopButton);

        // notification
        shopNotification = new NotificationBadge(95f * RGame.SCALE_FACTOR, -10f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("notification.png"), RGame.vbo);
        shopNotification.setCount(10);
        shopButton.attachChild(shopNotification);

        // b_goals
        goalsButton = new TouchButton(0, 415f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("b_goals.png"), RGame.vbo);
        goalsButton.setX(shopButton.getX() - goalsButton.getWidth() - 10f * RGame.SCALE_FACTOR);
        registerTouchArea(goalsButton);
        goalsButton.setListener(this);
        attachChild(goalsButton);

        // notification
        goalsNotification = new NotificationBadge(95f * RGame.SCALE_FACTOR, -10f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("notification.png"), RGame.vbo);
        goalsNotification.setCount(10);
        goalsButton.attachChild(goalsNotification);

        // quit
        backButton.setTextureRegion(TextureCache.getRegion("b_quit.png"));

        backButton.setPosition(goalsButton.getX() - backButton.getWidth() - 10f * RGame.SCALE_FACTOR, 415f * RGame.SCALE_FACTOR);

        // Must be recorded after all positioning and before any onAttached call, which moves these
        // entities off-screen and uses these values as slide targets.
        boardStartX = mapBoard.getX();
        panelStartX = infoPanel.getX();
        quitStartY = backButton.getY();

        mapBoard.setListener(this);

        // Debug builds get a half-transparent button at the left edge that triggers
        // DailyRewardListener.
        if (GameConfig.DEBUG) {
            TouchButton dailyReward = new TouchButton(0, 0, TextureCache.getRegion("b_none.png"), RGame.vbo);
            dailyReward.setPosition(0, RGame.CAMERA_HEIGHT - dailyReward.getHeight());
            registerTouchArea(dailyReward);
            dailyReward.setListener(new DailyRewardListener(this));
            dailyReward.setAlpha(0.5f);
            attachChild(dailyReward);
        }
    }

    @Override
    public void onDetached() {
        // Resets all five entities to their resting positions, undoing any slide left part-way
        // when the scene was detached.
        mapBoard.setX(boardStartX);
        infoPanel.setX(panelStartX);
        backButton.setY(quitStartY);
        goalsButton.setY(quitStartY);
        shopButton.setY(quitStartY);

        super.onDetached();
    }

}
