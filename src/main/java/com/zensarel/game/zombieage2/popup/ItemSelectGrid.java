/*
 * Single-row horizontal carousel of WeaponCards for the item selection screen. onReady sets the
 * layout: no margins, scaled spacing of 5.5 and one row. A tap passes its local coordinates to the
 * tapped card and plays sound 0.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemSelectGrid extends CardCarousel<WeaponCard> {
    final ItemSelectScene owner;

    ItemSelectGrid(ItemSelectScene itemSelectScene, float pItemWidth, float pItemHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pItemWidth, pItemHeight, pVertexBufferObjectManager);
        owner = itemSelectScene;
    }

    @Override
    protected void onItemSelecting(float pLocalX, float pLocalY, int pIdx, WeaponCard pItem) {
        // The card receives the tap position so it can tell which of its own parts was touched.
        pItem.onFrameTapped(pLocalX, pLocalY);
        SoundManager.playSoundOnce(0);
    }

    @Override
    public void onReady() {
        marginLeft = 0;
        marginTop = 0;
        spacingX = 5.5f * RGame.SCALE_FACTOR;
        rowCount = 1;
        orientation = ORIENTATION_HORIZONTAL;
    }
}
