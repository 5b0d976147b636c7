/*
 * Base AndEngine scene carrying a scene id and layer index, with touch binding and front-to-back
 * area traversal enabled. Every attachTo overload and both show methods end in the four-argument
 * attachTo, which first runs prepare, then makes this scene the parent's child scene and reports
 * its id to SceneManager. prepare notifies ControllerMapManager when one exists and then calls
 * onAttached or onDetached. The addDimmer helpers overlay a black camera-sized rectangle.
 */
package com.zensarel.game.fw.c;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.scale.ZoomScale;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class BaseScene extends Scene {
    /**
     * Read once per instance at construction, so later zoom changes are not picked up.
     */
    protected float scale = ZoomScale.getZoom();
    
    protected int layer;
    
    private int sceneId;

    public BaseScene(int sceneId) {
        this.sceneId = sceneId;
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
        setOnAreaTouchTraversalFrontToBack();
    }

    /**
     * Uses a fixed alpha of 0.5, so underlying content shows at half strength.
     */
    public static void addDimmer(Entity scene) {
        Rectangle rect = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
        rect.setColor(0.0f, 0.0f, 0.0f);
        rect.setAlpha(0.5f);
        scene.attachChild(rect);
    }

    public static void addDimmer(Entity scene, float alpha) {
        Rectangle rect = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
        rect.setColor(0.0f, 0.0f, 0.0f);
        rect.setAlpha(alpha);
        scene.attachChild(rect);
    }

    /**
     * The parameter shadows the field; the target parent is looked up by it, and attachOnly is
     * true, so the parent keeps updating.
     */
    public void showScene(int sceneId, boolean showChild, Callback<Void> callbackOnHidden) {
        Scene scene = SceneManager.getScene2(sceneId);
        attachTo(scene, true, showChild, callbackOnHidden);
    }

    public void attachTo(Scene parent) {
        attachTo(parent, true);
    }

    /**
     * Passes showChild false, so prepare calls onDetached and no callback is kept.
     */
    public void attachTo(Scene parent, boolean attachOnly) {
        attachTo(parent, attachOnly, false, null);
    }

    public void attachTo(Scene parent, boolean showChild, Callback<Void> callback) {
        attachTo(parent, true, showChild, callback);
    }
    
    public void attachTo(Scene parent, boolean attachOnly, boolean showChild,
            Callback<Void> callback) {
        // The hooks run before setChildScene, so onAttached and onDetached see the scene not yet
        // attached.
        prepare(showChild, callback);
        // setChildScene takes draw, update and touch modality in that order: drawing is never
        // modal and touch always is, while attachOnly false also stops the parent from updating.
        final boolean modalMode = !attachOnly;
        parent.setChildScene(this, false, modalMode, true);
        SceneManager.notifySceneChange(getSceneId());
    }

    public void onAttached(Callback<Void> callbackOnHidden) {
    }

    public void prepare(boolean showChild, Callback<Void> callbackOnHidden) {
        final ControllerMapManager mapMng = ControllerMapManager.getInstance();
        if (mapMng != null) {
            mapMng.onSceneShow2(getSceneId());
        }

        // When showChild is false, callbackOnHidden is dropped because onDetached takes no
        // argument.
        if (showChild) {
            onAttached(callbackOnHidden);
        } else {
            onDetached();
        }
    }

    public BaseScene setLayer(int layerIndex) {
        this.layer = layerIndex;
        return this;
    }

    public void onDetached() {
    }

    public void onHidden() {
    }

    public void onHidden(Callback<Void> callbackOnHidden) {
    }

    /**
     * Like showScene without a callback: showChild is false, so onDetached runs.
     */
    public void showSceneById(int sceneId) {
        Scene scene = SceneManager.getScene2(sceneId);
        attachTo(scene, true);
    }
    
    @Override
    public void back() {
    	// The current scene id is set to the parent's once this scene has left it, so that what
    	// the parent opens then stays; a parent that is not a BaseScene leaves it unchanged.
    	Scene parent = getPreviousScene();
        super.back();
    	if(parent instanceof BaseScene) {
    		BaseScene bScene = (BaseScene) parent;
    		RGame.getContext().onSceneChanged(bScene.getSceneId());
    	}
    }

    /**
     * Exposes AndEngine's protected parent reference, set when this scene becomes another scene's
     * child.
     */
    public Scene getPreviousScene() {
        return mParentScene;
    }

    public int getLayer() {
        return layer;
    }
    
    public int getSceneId() {
        return sceneId;
    }
}
