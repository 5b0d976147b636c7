/*
 * Sprite button that turns touch events into clicks. A down press scales it up and starts
 * tracking, dragging out of its bounds cancels tracking, and a release while still tracking scales
 * it back, calls the ClickListener and plays a sound. Touches are rejected while it is hidden, not
 * clickable, or running entity modifiers unless allowDuringModifiers is set. Each constructor and
 * setTextureRegion bind a hint highlight to the texture region through HintIndicator.
 */
package com.zensarel.game.fw.scroll;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchButton extends RegionSprite implements Highlightable {
    public interface ClickListener {
        public void onClicked(TouchButton target);
    }

    /**
     * Shared by every button; played on a click when the button has no sound id of its own.
     */
    private static int defaultSoundId;

    private boolean allowDuringModifiers = false;
    /**
     * -1 means no per-button sound; a set id is played on the next click only and then cleared
     * back to -1.
     */
    private int soundId;
    protected boolean clickable = true, inside;
    protected boolean tracking;

    protected ClickListener listener;
    protected float normalScale, pressedScale;

    public TouchButton(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTexture, VertexBufferObjectManager pVertexManager) {
        super(pX, pY, pWidth, pHeight, pTexture, pVertexManager);

        // Default scales: normal size at rest and 10 percent larger while pressed.
        normalScale = 1f;
        pressedScale = 1.1f;

        scaleToNormal();

        tracking = false;
        soundId = -1;

        HintIndicator.bindHighlight(pTexture, this);
    }

    /**
     * Non-positive scales fall back to the defaults of 1 for normal and 1.1 for pressed.
     */
    public TouchButton(float pX, float pY, ITextureRegion pTextureRegion, float normalScale, float pressScale, VertexBufferObjectManager pVertexManager) {
        super(pX, pY, pTextureRegion, pVertexManager);

        if (normalScale > 0) {
            this.normalScale = normalScale;
        } else {
            this.normalScale = 1f;
        }

        if (pressScale > 0) {
            this.pressedScale = pressScale;
        } else {
            this.pressedScale = 1.1f;
        }

        scaleToNormal();

        tracking = false;
        soundId = -1;
        HintIndicator.bindHighlight(pTextureRegion, this);
    }

    public TouchButton(float pX, float pY, ITextureRegion pTexture, VertexBufferObjectManager pVertexManager) {
        super(pX, pY, pTexture, pVertexManager);

        normalScale = 1f;
        pressedScale = 1.1f;

        scaleToNormal();

        tracking = false;
        soundId = -1;

        HintIndicator.bindHighlight(pTexture, this);
    }

    public static void setDefaultSoundId(int defaultSoundId) {
        TouchButton.defaultSoundId = defaultSoundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void attachTo(IEntity parent) {
        parent.attachChild(this);
    }

    public void attachAndRegister(IEntity parent, Scene scene) {
        attachTo(parent);
        registerTouchArea(scene);
    }

    public void registerTouchArea(Scene scene) {
        scene.registerTouchArea(this);
    }

    @Override
    public void setTextureRegion(ITextureRegion pTextureRegion) {
        super.setTextureRegion(pTextureRegion);
        // The highlight is bound again for the new region and given the position-colour shader
        // program.
        HintIndicator.bindHighlight(pTextureRegion, (IEntity) this).setShaderProgram(PositionColorShaderProgram.getInstance());
    }

    @Override
    public void setHighlighted(boolean show) {
        HintIndicator.setHighlightVisible((RectangularShape) this, show);
    }

    @Override
    public boolean isActive() {
        // Reports only clickability, so a hidden but clickable button still counts as active.
        return isClickable();
    }

    protected boolean isOutside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Bounds run from 0 to the unscaled size, and points on the edge count as inside.
        return pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight();
    }

    public ClickListener getListener() {
        return listener;
    }

    public void unregisterTouchArea(Scene scene) {
        scene.unregisterTouchArea(this);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setAllowDuringModifiers(boolean allowDuringModifiers) {
        this.allowDuringModifiers = allowDuringModifiers;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean hasListener() {
        return listener != null;
    }

    protected void scaleToPressed() {
        setScale(pressedScale);
    }

    protected void scaleToNormal() {
        setScale(normalScale);
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Programmatic click: calls the listener without the press scaling, sound or modifier check,
     * and returns true only when a listener was called.
     */
    public boolean fireClick() {
        boolean res = false;

        if (isInteractive() && listener != null) {
            listener.onClicked(this);
            res = true;
        }

        return res;
    }

    public boolean isInteractive() {
        return isVisible() && isClickable();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean res = true;

        // Returning false for a rejected touch leaves the event unconsumed, so other touch areas
        // can still receive it.
        if (isVisible() && clickable && (allowDuringModifiers || getEntityModifierCount() <= 0)) {
            if (pSceneTouchEvent.isActionDown()) {
                scaleToPressed();
                inside = true;
                tracking = true;
            } else if (pSceneTouchEvent.isActionUp()) {
                if (tracking) {
                    scaleToNormal();

                    if (inside) {
                        // Tracking ends here, so a second up event without a new down press does
                        // nothing.
                        tracking = false;

                        if (listener != null) {
                            listener.onClicked(this);
                        }

                        // A per-button sound is used once and then cleared, so later clicks fall
                        // back to defaultSoundId.
                        if (soundId >= 0) {
                            SoundManager.playSoundOnce(soundId);
                            soundId = -1;
                        } else {
                            SoundManager.playSoundOnce(defaultSoundId);
                        }
                    }
                }
            } else if (pSceneTouchEvent.isActionMove()) {
                if (tracking) {
                    // Leaving the bounds drops tracking for good: moving back inside does not
                    // re-arm the press, and the later release fires no click.
                    if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
                        scaleToNormal();
                        inside = false;
                        tracking = false;
                    } else {
                        // Still inside: the pressed scale is applied again on every move.
                        scaleToPressed();
                        inside = true;
                    }
                }
            }
        } else {
            res = false;
        }

        return res;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        // Dithering is enabled before each draw of the button.
        pGLState.enableDither();
        super.preDraw(pGLState, pCamera);
    }
}
