/*
 * Any tap simply calls back on the WeaponPurchaseScene it was built with, without touching cash or
 * the weapon.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;

class PurchaseCancelListener implements TouchButton.ClickListener {
    final WeaponPurchaseScene scene;

    PurchaseCancelListener(WeaponPurchaseScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(TouchButton pButton) {
        scene.back();
    }
}
