/*
 * Keeps one process-wide registry from scene ids to their SceneController, finds the controller of
 * the topmost shown scene, and turns a focused HintIndicator into synthetic touches fed to the
 * engine. init() must run before getInstance(), which returns null until then. Every registered
 * controller gets the same HintBuilder as its listener. A shared timestamp lets callers drop
 * events that arrive within 250 ms of the last accepted one.
 */
package com.zensarel.game.controller.focus;

import android.graphics.PointF;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class ControllerMapManager {

    private static ControllerMapManager instance;
    /**
     * Keyed by BaseScene id; registering a second controller for the same id replaces the first.
     */
    private SparseArray<SceneController> controllers;
    private static final int DEBOUNCE_MS = 250;
    private long lastTime = 0;
    private HintBuilder inputMap;

    private ControllerMapManager() {
        controllers = new SparseArray<SceneController>();
        inputMap = HintBuilder.create();
    }

    public static void init() {
        instance = new ControllerMapManager();
    }

    /**
     * Converts a point to surface pixels and sends one MotionEvent per action, in the given order,
     * through the engine's touch handler; each event gets a fresh down time.
     */
    public static void injectTouch(float x, float y, boolean translate, int... actions) {
        RGame game = RGame.getContext();
        Camera camera = game.getCamera();

        if (translate) {
            // The camera's left edge is centre minus half width: centre 500 and width 800 give
            // 100, so world x 150 becomes 50.
            x -= camera.getCenterX() - camera.getWidth() * 0.5f;
            y -= camera.getCenterY() - camera.getHeight() * 0.5f;
        }

        // An 800-unit camera on a 1600-pixel surface scales by 2, so x 50 becomes 100.
        x *= camera.getSurfaceWidth() / camera.getWidth();
        y *= camera.getSurfaceHeight() / camera.getHeight();

        for (int i = 0; i < actions.length; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent me = MotionEvent.obtain(now, now + 1, actions[i], x, y, 0);
            DeviceUtils.setTvModeLocked(true);
            game.getEngine().onTouch(game.getView(), me);
            DeviceUtils.setTvModeLocked(false);
            me.recycle();
        }
    }

    /**
     * A null isQuick sends DOWN then UP as a full tap, true sends only DOWN and false only UP; a
     * null item does nothing.
     */
    public static void clickItem(HintIndicator item, Boolean isQuick) {
        if (item != null) {
            PointF anchor = item.getAnchor();
            float x = anchor.x;
            float y = anchor.y;

            if (isQuick == null) {
                injectTouch(x, y, false, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
            } else {
                injectTouch(x,
                        y,
                        false,
                        isQuick ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
            }
        }
    }

    public static ControllerMapManager getInstance() {
        return instance;
    }

    private void refresh() {
    }

    public SceneController getController(int sceneId) {
        return controllers.get(sceneId);
    }

    public SceneController registerController(SceneController controller) {
        controller.setListener(inputMap);
        controllers.put(controller.getScene().getSceneId(), controller);
        return controller;
    }

    public void onSceneShow2(int sceneId) {
        Logger.info("ControllerMapManager::onSceneShow()", sceneId);
        SceneController controller = getController(sceneId);
        if (controller != null) {
            controller.refreshFocus();
        }
        refresh();
    }

    /**
     * Walks the child-scene chain and keeps the id of the deepest BaseScene, passing over other
     * scene types. Returns null if that id has no controller; the engine's scene must be a
     * BaseScene or the cast throws.
     */
    public SceneController currentController() {
        RGame game = RGame.getContext();
        Engine engine = game.getEngine();
        BaseScene scene = (BaseScene) engine.getScene();

        int sceneId = scene.getSceneId();

        Scene child = scene.getChildScene();
        while (child != null) {
            if (child instanceof BaseScene) {
                BaseScene bsc = (BaseScene) child;
                sceneId = bsc.getSceneId();
            }

            child = child.getChildScene();
        }

        return getController(sceneId);

    }

    public void onControllerMatched(int controllerId) {
        Logger.info("ControllerMapManager::matchController()", controllerId);
        refresh();
    }

    /**
     * The first call after init or resetDebounce() is accepted. Rejections leave lastTime alone,
     * so events every 100 ms from 1000 pass at 1000, 1300 and 1600.
     */
    public boolean debounce() {
        long currentTime = System.currentTimeMillis();
        boolean accept = true;
        if (lastTime != 0) {
            long timeStep = currentTime - lastTime;
            if (timeStep >= DEBOUNCE_MS /* accept the event if its above defined ms delay */) {
                lastTime = timeStep + lastTime;
            } else {
                accept = false;
            }
        } else {
            lastTime = currentTime;
        }
        return accept;
    }

    public void resetDebounce() {
        lastTime = 0;
    }
}
