/*
 * Modifier listener that StarSprite.flash attaches to the glow's shrinking ScaleModifier. When the
 * shrink ends it puts the star back on its on texture and hides the glow, which ends the flash. It
 * reads package-private StarSprite fields, so it must stay in this package.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StarResetListener implements IEntityModifier.IEntityModifierListener
{
    final StarSprite star;

    StarResetListener(StarSprite star)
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
        resetStar(pModifier, pItem);
    }

    public void resetStar(IModifier<IEntity> pModifier, IEntity pItem)
    {
        star.setTextureRegion(star.onRegion);
        star.glow.setVisible(false);
    }
}
