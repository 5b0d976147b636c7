/*
 * Pools FriendCard items for the SelectCharScene. New cards are built as inner instances of the
 * scene and share one texture region. Binding is left to the scene.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.opengl.texture.region.ITextureRegion;

class ItemSlotAdapter extends PooledList<SelectCharScene.FriendCard> {

    final SelectCharScene scene;
    private final ITextureRegion region;

    ItemSlotAdapter(SelectCharScene scene, ITextureRegion region) {
        this.scene = scene;
        this.region = region;
    }

    protected SelectCharScene.FriendCard createItem() {
        SelectCharScene.FriendCard friendCard = scene.new FriendCard(region);
        // Runs only when a card is created, not when a pooled one is reused, since bindItem is
        // empty.
        friendCard.selectButton.registerTouchArea(scene);

        return friendCard;
    }

    protected void onItemClick(SelectorSprite pSprite, int tag) {
        // The cast assumes every pooled sprite is a FriendCard, as createItem makes; any other
        // sprite would throw ClassCastException.
        onItemClick((SelectCharScene.FriendCard) pSprite, tag);
    }

    protected void onItemClick(SelectCharScene.FriendCard pSprite, int tag) {
    }

    protected SelectorSprite createItemBase() {
        return createItem();
    }

    /**
     * Cards are filled by SelectCharScene once the friends are known, so binding leaves them as
     * they are.
     */
    @Override
    protected void bindItem(SelectCharScene.FriendCard item, int position) {
    }
}
