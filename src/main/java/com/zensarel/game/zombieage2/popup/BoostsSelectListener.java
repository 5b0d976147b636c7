/*
 * On a tap of a boosts slot, fetches the ItemSelectScene from SceneManager, passes it the tapped
 * slot index through setType, shows it, then plays sound 0 once.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.ui.panel.EquipFrame;

class BoostsSelectListener implements EquipFrame.OnItemSelectedListener {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    BoostsSelectListener(ReadyScene owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int equipSlot) {
        SceneManager.showScene(((ItemSelectScene) SceneManager.getScene(22))
                .setType(equipSlot));
        SoundManager.playSoundOnce(0);
    }
}
