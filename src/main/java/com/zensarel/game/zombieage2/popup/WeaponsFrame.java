/*
 * EquipFrame titled "Weapons" that ReadyScene fills from gun slots and subscribes to gun data. Its
 * reset() does nothing, so slots change only through setItems.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.ui.panel.EquipFrame;

import org.andengine.opengl.texture.region.ITextureRegion;

class WeaponsFrame extends EquipFrame {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    WeaponsFrame(ReadyScene owner, ITextureRegion pTextureRegion) {
        super(pTextureRegion);
        this.owner = owner;
    }

    @Override
    public void initTitle() {
        titleText.setText("Weapons");
        layoutTitle();
    }

    @Override
    public void reset() {
    }
}
