/*
 * Supplies the WeaponCards for the item carousel. createItem builds each card on the shared frame
 * texture and sends its events to ItemSelectScene. bindItem fills the card at a position with the
 * character slot at the same index.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.utils.PooledList;

class ItemSelectAdapter extends PooledList<WeaponCard> {
    final ItemSelectScene owner;

    ItemSelectAdapter(ItemSelectScene itemSelectScene) {
        owner = itemSelectScene;
    }

    @Override
    protected WeaponCard createItem() {
        WeaponCard card = new WeaponCard(
                TextureCache.getRegion("select_weapon_boost_frame1.png"));
        card.setListener(owner);
        return card;
    }

    @Override
    protected void bindItem(WeaponCard item, int position) {
        CharacterData2 charData = GameData.getInstance().getCharData();
        // The position is used directly as the CharacterData2 index, so the cards follow that
        // list's order.
        CharacterSlot cs = charData.getItemAt(position);
        item.setData(cs);
    }
}
