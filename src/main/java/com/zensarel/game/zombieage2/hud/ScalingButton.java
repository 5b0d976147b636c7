/*
 * A touchable button made of a background sprite and an inner ButtonSprite placed at (marginX,
 * marginY). Pressing scales the whole button to pressedScale; releasing restores normalScale,
 * plays a sound and calls the ClickListener. Both shapes must be registered as scene touch areas,
 * through registerTouch or attachToScene, and touches on the inner sprite arrive here already
 * shifted into button coordinates. The pressed and touching flags follow one gesture from down
 * through move to up.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScalingButton extends RegionSprite implements Highlightable
{
    /**
     * Receives the clicked button, so one listener can serve several buttons.
     */
    public interface ClickListener
    {
        void onClick(ScalingButton btn);
    }

    /**
     * Shared by every button whose own soundId is negative.
     */
    private static int           defaultSoundId;

    /**
     * Package-private so ButtonSprite can convert its local touch coordinates.
     */
    float                        marginX;
    float                        marginY;

    protected float              normalScale;
    protected float              pressedScale;

    private boolean              allowTouchWhileAnimating;
    protected boolean            enabled        = true;
    /**
     * Set on down. A move outside clears both flags, and an up fires a click only when both are
     * still set.
     */
    protected boolean            pressed;
    protected boolean            touching;
    protected ClickListener      listener;

    /**
     * Set to -1 in the constructor, meaning the default sound is used.
     */
    private int                  soundId;
    private Sprite               sprite;

    public ScalingButton(float pX, float pY, float marginX, float marginY, ITextureRegion spriteRegion,
            ITextureRegion bgRegion, VertexBufferObjectManager pVbo)
    {
        // By default the button is 10% larger while held.
        this(pX, pY, marginX, marginY, spriteRegion, bgRegion, 1.0f, 1.1f, pVbo);
    }

    public ScalingButton(float pX, float pY, float marginX, float marginY, ITextureRegion spriteRegion,
            ITextureRegion bgRegion, float normalScale, float pressedScale, VertexBufferObjectManager pVbo)
    {
        super(pX, pY, bgRegion, pVbo);
        allowTouchWhileAnimating = false;

        this.marginX = marginX;
        this.marginY = marginY;
        sprite = new ButtonSprite(this, marginX, marginY, spriteRegion, pVbo);
        attachChild(sprite);

        // A non-positive scale falls back to 1.0 or 1.1, so passing 0 never collapses the button.
        if (normalScale > 0)
        {
            this.normalScale = normalScale;
        }
        else
        {
            this.normalScale = 1.0f;
        }

        if (pressedScale > 0)
        {
            this.pressedScale = pressedScale;
        }
        else
        {
            this.pressedScale = 1.1f;
        }

        // Applies the normal scale at once so the button starts at its resting size.
        resetScale();

        touching = false;
        soundId = -1;
        // Both shapes get a highlight binding, and setHighlighted toggles both of them.
        HintIndicator.bindHighlight(bgRegion, this);
        HintIndicator.bindHighlight(spriteRegion, sprite);
    }

    public static void setDefaultSoundId(int pDefaultSoundId)
    {
        defaultSoundId = pDefaultSoundId;
    }

    public void setSoundId(int soundId)
    {
        this.soundId = soundId;
    }

    public void setListener(ScalingButton.ClickListener listener)
    {
        this.listener = listener;
    }

    public void attachTo(IEntity pEntity)
    {
        pEntity.attachChild(this);
    }

    public void attachToScene(IEntity pEntity, Scene pScene)
    {
        attachTo(pEntity);
        registerTouch(pScene);
    }

    public void registerTouch(Scene pScene)
    {
        // Registering both shapes lets a touch on either one reach onAreaTouched.
        pScene.registerTouchArea(this);
        pScene.registerTouchArea(sprite);
    }

    @Override
    public void setHighlighted(boolean isHighlighted)
    {
        HintIndicator.setHighlightVisible((RectangularShape) this, isHighlighted);
        HintIndicator.setHighlightVisible(sprite, isHighlighted);
    }

    @Override
    public boolean isActive()
    {
        return isEnabled();
    }

    /**
     * A point is outside only when it lies past both the background and the inner sprite on the
     * same side. Example: with a 100-wide background and a sprite ending at 120 (margin plus
     * scaled width), x = 110 still counts as inside.
     */
    protected boolean isOutside(float pX, float pY)
    {
        return pX < 0 && pX < sprite.getX() || pX > getWidthScaled()
                && pX > sprite.getWidthScaled() + marginX
                || pY < 0 && pY < sprite.getY() || pY > getHeightScaled()
                && pY > sprite.getHeightScaled() + marginY;
    }

    public ScalingButton.ClickListener getListener()
    {
        return listener;
    }

    public void unregisterTouch(Scene pScene)
    {
        pScene.unregisterTouchArea(this);
        pScene.unregisterTouchArea(sprite);
    }

    public void setEnabled(boolean pEnabled)
    {
        enabled = pEnabled;
    }

    public void setAllowTouchWhileAnimating(boolean allow)
    {
        allowTouchWhileAnimating = allow;
    }

    /**
     * Reports touching, meaning a gesture has started here and has not yet left the bounds or
     * completed.
     */
    public boolean isPressed()
    {
        return touching;
    }

    public boolean hasListener()
    {
        return listener != null;
    }

    protected void scaleUp()
    {
        setScale(pressedScale);
    }

    protected void resetScale()
    {
        setScale(normalScale);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public float getMarginX()
    {
        return marginX;
    }

    public Sprite getSprite()
    {
        return sprite;
    }

    /**
     * Fades the inner sprite in over 0.5 seconds. While it runs, onAreaTouched ignores touches
     * because the sprite has a modifier.
     */
    public void fadeIn()
    {
        sprite.clearEntityModifiers();

        sprite.setAlpha(0);
        sprite.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        // Returning false leaves the event unhandled by this area.
        if (!isVisible())
        {
            return false;
        }

        if (!enabled)
        {
            return false;
        }

        // Modifiers on the button itself block touches unless allowTouchWhileAnimating is set;
        // modifiers on the inner sprite, such as fadeIn, always block them.
        if (!allowTouchWhileAnimating && getEntityModifierCount() > 0)
        {
            return false;
        }

        if (sprite.getEntityModifierCount() > 0)
        {
            return false;
        }

        if (pSceneTouchEvent.isActionDown())
        {
            scaleUp();
            pressed = true;
            touching = true;
        }
        else if (pSceneTouchEvent.isActionUp())
        {
            // An up acts only on a gesture that began with a down here; otherwise it is consumed
            // and does nothing.
            if (touching)
            {
                resetScale();

                if (pressed)
                {
                    // touching is cleared before the listener runs, so a listener that calls
                    // isPressed sees false.
                    touching = false;
                    if (soundId >= 0)
                    {
                        SoundManager.playSoundOnce(soundId);
                    }
                    else
                    {
                        SoundManager.playSoundOnce(defaultSoundId);
                    }

                    if (listener != null)
                    {
                        listener.onClick(this);
                    }
                }
            }
        }
        else if (pSceneTouchEvent.isActionMove() && touching)
        {
            // Leaving the bounds cancels the gesture, so the later up will not click. Moving back
            // inside afterwards is ignored because touching is then false.
            if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY))
            {
                resetScale();
                pressed = false;
                touching = false;
            }
            else
            {
                scaleUp();
                pressed = true;
            }
        }

        // Every event that passes the early checks is consumed, even when it changed nothing.
        return true;
    }
}
