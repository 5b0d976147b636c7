/*
 * On a tap of a weapons slot, fetches the WeaponSelectScene from SceneManager, passes it the
 * tapped slot index through setType, shows it, then plays sound 0 once.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.ui.panel.EquipFrame;

class WeaponsSelectListener implements EquipFrame.OnItemSelectedListener {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    WeaponsSelectListener(ReadyScene owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int equipSlot) {
        SceneManager.showScene(((WeaponSelectScene) SceneManager.getScene(21))
                .setType(equipSlot));
        SoundManager.playSoundOnce(0);
    }
}
