/*
 * Supplies the GunCards for the weapon carousel. createItem builds each card on the shared frame
 * texture with a true flag and sends its events to WeaponSelectScene. bindItem fills the card at a
 * position with the gun at the same GunData index.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.utils.PooledList;

class WeaponSelectAdapter extends PooledList<GunCard> {
    final WeaponSelectScene owner;

    WeaponSelectAdapter(WeaponSelectScene weaponSelectScene) {
        owner = weaponSelectScene;
    }

    @Override
    protected GunCard createItem() {
        GunCard card = new GunCard(
        		TextureCache.getRegion("select_weapon_boost_frame1.png"),
                true);
        card.setListener(owner);
        return card;
    }

    @Override
    protected void bindItem(GunCard item, int position) {
        GunData gunData = GameData.getInstance().getGunData();
        Gun gun = gunData.getItemAt(position);
        // The cast makes the compiler choose the setData overload that takes an Object.
        item.setData((Object) gun);
    }
}
