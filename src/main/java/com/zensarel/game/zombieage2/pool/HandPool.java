/*
 * Keeps one pooled set of hand sprites that are shown on a parent entity under a texture name and
 * later hidden by sprite or by name. show() takes a sprite from the HandSpriteFactory pool and
 * queues ShowTask to attach it on the update thread. The hide methods queue HideTask or
 * HideByNameTask, which detach the sprite and free it back to the pool. The sprites and keys
 * arrays are filled and trimmed together, so index i in one matches index i in the other.
 */
package com.zensarel.game.zombieage2.pool;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class HandPool
{

    private static HandPool instance;

    /**
     * Package-visible so the hide tasks can free sprites back into it.
     */
    Pool<RegionSprite> pool;

    private Array<RegionSprite> sprites = new Array<RegionSprite>();

    private Array<String> keys = new Array<>();
    private HudEventListener listener;

    private HandPool()
    {
        pool = new HandSpriteFactory(this);
    }

    /**
     * Null until create() has run.
     */
    public static HandPool getInstance()
    {
        return instance;
    }

    public static HandPool create(Context context)
    {
        instance = new HandPool();
        return instance;
    }

    /**
     * Loops forever, easing from 15 scaled units above the current y down to it and back, 0.5 s
     * per leg; with a scale factor of 2 and y = 100 it moves between 70 and 100.
     */
    public static void bounceY(final RegionSprite hand)
    {
        final float startY = hand.getY() - 15.f * RGame.SCALE_FACTOR;
        hand.clearEntityModifiers();
        hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, startY, startY + 15.f * RGame.SCALE_FACTOR, EaseQuadIn.getInstance()),
                new MoveYModifier(0.5f, startY + 15.f * RGame.SCALE_FACTOR, startY, EaseQuadOut.getInstance())), -1));
    }

    /**
     * Keeps existing modifiers and swings linearly 15 scaled units right of the current x and
     * back, forever.
     */
    public static void bounceX(final RegionSprite hand)
    {
        final float startX = hand.getX();
        hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, startX, startX + 15.f * RGame.SCALE_FACTOR), new MoveXModifier(0.5f,
                startX + 15.f * RGame.SCALE_FACTOR, startX)), -1));
    }

    private RegionSprite obtainSprite()
    {
        RegionSprite sprite = null;

        sprite = pool.obtain();
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);

        return sprite;
    }

    public RegionSprite show(String textureName, IEntity parent)
    {

        RegionSprite sprite = obtainSprite();
        ITextureRegion region;
        // In TV mode a joy_-prefixed region is preferred, falling back to the plain name.
        if (DeviceUtils.isTvModeOverride())
        {
            region = TextureCache.getRegion("joy_" + textureName);
            if (region == null)
            {
                region = TextureCache.getRegion(textureName);
            }
        }
        else
        {
            region = TextureCache.getRegion(textureName);
        }
        sprite.setTextureRegion(region);
        // The sprite is tracked at once, so hide calls made before this task runs still find it.
        RGame.getContext().runOnUpdateThread(new ShowTask(this, sprite, parent));

        sprite.setAlpha(1);
        sprites.add(sprite);
        keys.add(textureName);

        sprite.clearEntityModifiers();
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        return sprite;
    }

    public void hide(RegionSprite sprite)
    {
        int index = sprites.indexOf(sprite, false);

        if (index != -1)
        {
            sprites.removeIndex(index);
            keys.removeIndex(index);

            sprite.setIgnoreUpdate(true);
            sprite.setVisible(false);

            RGame.getContext().runOnUpdateThread(new HideTask(this, sprite));
        }
    }

    public void hideAfterDelay(final RegionSprite sprite, float delay, HudEventListener l)
    {
        if (sprites.contains(sprite, false))
        {
            // Wait 1 s, fade from alpha 1 to 0 over 1 s, then wait delay seconds before the
            // listener hides it; with delay 0 the hand goes about 2 s after the call.
            sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1f), new AlphaModifier(1f, 1f, 0), new DelayModifier(delay, new HideAfterDelayListener(this, sprite, l))));
        }
    }

    public void hideByName(String name)
    {
        int index = keys.indexOf(name, false);

        if (index != -1)
        {
            keys.removeIndex(index);

            // sprites still holds the entry at index until the last step, so the arrays end
            // aligned.
            RegionSprite sprite = sprites.get(index);
            sprite.setVisible(false);
            sprite.setIgnoreUpdate(true);
            RGame.getContext().runOnUpdateThread(new HideByNameTask(this, sprite));
            sprites.removeIndex(index);
        }

    }

    public void hideByNameAfterDelay(String name, float delay, HudEventListener l)
    {
        RegionSprite sprite = sprites.get(keys.indexOf(name, false));
        hideAfterDelay(sprite, delay, l);
    }

    public void hideByNameWithListener(String name, HudEventListener l)
    {
        hideByNameAfterDelay(name, 0f, l);
    }

    public Array<RegionSprite> getSprites()
    {
        return sprites;
    }

    /**
     * Names match by equals(); with duplicates the earliest shown wins, and an unknown name gives
     * null.
     */
    public RegionSprite getSprite(String textureName)
    {
        int index = keys.indexOf(textureName, false);
        return index == -1 ? null : sprites.get(index);
    }

    public void hideAll()
    {
        // Backwards because hide() removes each entry as it goes.
        for (int i = sprites.size - 1; i >= 0; i--)
        {
            hide(sprites.get(i));
        }

    }
}
