/*
 * Confirms a weapon sale using the weapon, level index and price that WeaponPurchaseScene.onShow
 * stored. It either pays and grants the weapon or opens the not-enough popup with the shortfall.
 * Nothing happens before a weapon is set.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

class PurchaseConfirmListener implements TouchButton.ClickListener {

    final WeaponPurchaseScene scene;

    PurchaseConfirmListener(WeaponPurchaseScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClicked(TouchButton pButton) {
        if (scene.weapon != null) {
            // Price 90 with 60 cash gives 30 missing; 60 with 60 cash gives 0, which is enough.
            int deltaPrice = scene.price - GameData.getInstance().getCashCount();
            if (deltaPrice <= 0) {
                final int index = scene.weaponIndex;

                GameData.getInstance().markFirstItemBought();

                GameData.getInstance().addCash(-scene.price);
                pButton.setSoundId(57);

                FlurryUtils.logSaleOffBought(scene.weapon.getName());

                scene.weapon.purchase(index);
                scene.weapon.setOwned(true);
                GameData.getInstance().getGunData().addScore(scene.weapon.getId());
                // Blocks further taps on this button, so the price cannot be charged again before
                // the popup leaves.
                pButton.setClickable(false);

                scene.back();
            } else {
                NotEnoughScene notEnoughScene = (NotEnoughScene) SceneManager.getScene2(30);
                notEnoughScene.setPrice(-1, deltaPrice).showScene(44, true, null);
            }
        }
    }
}
