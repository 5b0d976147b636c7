/*
 * Card carousel for the SelectCharScene's friend cards; onReady lays them out as one horizontal
 * row with no margins and a gap of 7 scaled by SCALE_FACTOR, for example 10.5 at factor 1.5.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemSprite extends CardCarousel<SelectCharScene.FriendCard> {

    final SelectCharScene scene;

    ItemSprite(SelectCharScene scene, float itemWidth, float itemHeight, VertexBufferObjectManager vbo) {
        super(itemWidth, itemHeight, vbo);
        this.scene = scene;
    }

    @Override
    public void onReady() {
        marginLeft = 0;
        marginTop = 0;
        spacingX = 7f * RGame.SCALE_FACTOR;
        rowCount = 1;
        orientation = ORIENTATION_HORIZONTAL;
    }
}
