/*
 * EquipFrame titled "Boosts" that ReadyScene fills from character data and subscribes to that
 * data; its reset() does nothing, so slots change only through setItems.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.ui.panel.EquipFrame;

import org.andengine.opengl.texture.region.ITextureRegion;

class BoostsFrame extends EquipFrame {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    BoostsFrame(ReadyScene owner, ITextureRegion pTextureRegion) {
        super(pTextureRegion);
        this.owner = owner;
    }

    @Override
    public void initTitle() {
        titleText.setText("Boosts");
        layoutTitle();
    }

    @Override
    public void reset() {
    }
}
