/*
 * Modifier listener that StarSprite.flash attaches to a delay modifier on the star's glow. When
 * that delay ends it plays a fixed sound once. The start callback forwards to onStart, which does
 * nothing, so the flash sound is timed entirely by the delay's length.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.resource.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StarFadeListener implements IEntityModifier.IEntityModifierListener
{
    final StarSprite star;

    StarFadeListener(StarSprite star)
    {
        this.star = star;
    }

    @Override
    public void onModifierStarted(IModifier pModifier, IEntity pItem)
    {
        onStart(pModifier, pItem);
    }

    public void onStart(IModifier<IEntity> pModifier, IEntity pItem)
    {

    }

    @Override
    public void onModifierFinished(IModifier pModifier, IEntity pItem)
    {
        playSound(pModifier, pItem);
    }

    public void playSound(IModifier<IEntity> pModifier, IEntity pItem)
    {
        SoundManager.playSoundOnce(64);
    }
}
