/*
 * Item selection screen built on BaseHomeScene. layoutContent hides the inherited shop controls,
 * adds the title and a carousel sized to every character entry, and places the back button.
 * prepare then narrows the carousel to the items of weaponType and marks the one in that slot.
 * onAttached slides the title and back button in and scrolls to that card; onHidden slides them
 * out and passes the caller's callback to the carousel's scrollToEnd. setType should be called
 * before prepare, because prepare filters by weaponType.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.HudEventListener;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ItemSelectScene extends BaseHomeScene implements HudEventListener {

    private CardCarousel<WeaponCard> itemGrid;
    private UncoloredSprite titleSprite;
    /**
     * Resting Y of the back button, set in layoutContent and used as its slide-in target.
     */
    private float titleY;

    /**
     * Slot number used to filter items in prepare, to test which item sits in that slot, and to
     * pass to each card through setType.
     */
    private int weaponType;

    /**
     * Set by prepare and used in onAttached to scroll to and select the matching card.
     */
    private int selectedIndex;

    public ItemSelectScene() {
        super(22);
    }

    /**
     * Rebuilds focus navigation each time: the carousel is bound as the model, and one group holds
     * only the back button's hint.
     */
    @Override
    public SceneController getHost() {
        SceneController host = super.getHost();

        host.clear();
        host.bindModel(itemGrid);

        HintIndicator back = HintIndicator.attach(backButton);
        host.addGroup(GroupCursor.create()
                .withWrapMode(Navigator.CURRENT)
                .addCursor(ItemCursor.create()
                        .addItem(back)));
        // After clear, the group just added is at index 0 and becomes the root.
        host.setRoot(host.getGroup(0));

        return host;
    }

    @Override
    public void onClicked(TouchButton b) {
        // Clicks are ignored while the back button's slide animation is running.
        if (backButton.getEntityModifierCount() > 0) {
            return;
        }

        if (b == backButton) {
            back();
        } else if (b == luckyButton) {
            // The hide animation runs first, and OpenSceneCallback, which opens scene 18, goes to
            // scrollToEnd as the completion.
            onHidden(new OpenSceneCallback(this));
        } else if (b == coinButton.getBuyButton() || b == cashButton.getBuyButton()) {
            // true for the cash buy button, false for the coin one; OpenDetailCallback passes it
            // to the shop.
            boolean isCash = b == cashButton.getBuyButton();
            onHidden(new OpenDetailCallback(this, isCash));
        }
    }

    @Override
    public void refreshItems(Object data) {
        // The data argument is ignored; every card is cleared without an animated change.
        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).setSelected(false, false);
        }
    }

    @Override
    public void onAttached(Callback<Void> callback) {
        // The title starts just above the screen and eases down to scaled Y 10 over 0.5 s.
        titleSprite.setY(0 - titleSprite.getHeight());
        titleSprite.clearEntityModifiers();
        titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), 10 * SCALE_FACTOR, EaseQuartOut.getInstance()));

        backButton.clearEntityModifiers();
        // The back button starts just below the screen and rises to titleY.
        backButton.setY(CAMERA_HEIGHT);
        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), titleY, EaseQuartOut.getInstance()));

        // Scrolls to the card chosen in prepare and then marks it selected.
        itemGrid.scrollToItem(new ItemSelectCallback(this), selectedIndex);
        itemGrid.setSelectedIndex(selectedIndex);
        // The callback is called right away, without waiting for the slides or the scroll to
        // finish.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    @Override
    public void prepare(boolean loading, Callback<Void> callback) {
        CharacterData2 charData = GameData.getInstance().getCharData();

        Array<CharacterSlot> items = charData.getItemsByType(weaponType);
        // Shrinking or growing the pool to the filtered count keeps the loop below aligned with
        // items.
        itemGrid.getItemSource().setCount(items.size);
        // Ends as the index of the item equipped in this slot, or 0 if the slot is empty.
        // Example: if item 3 is in this slot, selectedIndex is 3.
        selectedIndex = 0;
        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).setData(items.get(i));
            // A card is selected when the slot index stored for its id equals weaponType. If
            // several cards match, the last one gives selectedIndex.
            if (charData.indexOfId(items.get(i).getId()) != weaponType) {
                itemGrid.getItemSource().getItem(i).setSelected(false, false);
            } else {
                itemGrid.getItemSource().getItem(i).setSelected(true, false);
                selectedIndex = i;
            }
        }

        // Always passes true, whatever value loading holds.
        super.prepare(true, callback);
    }

    @Override
    public void onHidden(Callback<Void> callback) {
        backButton.clearEntityModifiers();
        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), CAMERA_HEIGHT, EaseQuartIn.getInstance()));

        titleSprite.clearEntityModifiers();
        titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), 0 - titleSprite.getHeight(), EaseQuartIn.getInstance()));

        // The callback goes to scrollToEnd instead of being called here, so follow-up actions are
        // tied to the carousel's scroll.
        itemGrid.scrollToEnd(callback);
    }

    @Override
    public void back() {
        if (backButton.getEntityModifierCount() > 0) {
            return;
        }

        // Returns to scene 20; guarded like onClicked.
        SceneManager.showSceneById(20, true, null);
    }

    /**
     * Stores the slot and pushes it to every current card; returns this so it can be chained with
     * other calls.
     */
    public ItemSelectScene setType(int type) {
        weaponType = type;

        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).setSlot(weaponType);
        }

        return this;
    }

    @Override
    protected void layoutContent() {
        // This screen uses none of the inherited shop and reward controls.
        cashButton.setVisible(false);
        coinButton.setVisible(false);
        freeButton.setVisible(false);
        luckyButton.setVisible(false);
        rewardCounter.setVisible(false);
        slotIcon.setVisible(false);
        freeIcon.setVisible(false);

        titleSprite = new UncoloredSprite(
                0,
                10 * SCALE_FACTOR,
                TextureCache.getRegion("h_select_a_item.png"),
                RGame.vbo);
        titleSprite.setX(CAMERA_WIDTH * 0.5f - titleSprite.getWidth() * 0.5f);
        attachChild(titleSprite);

        PooledList<WeaponCard> adapter = new ItemSelectAdapter(this);
        CharacterData2 charData = GameData.getInstance().getCharData();
        // Starts with one card for each character entry, so the loop below registers touch areas
        // for all of them.
        adapter.setCount(charData.getEntries().size());

        itemGrid = new ItemSelectGrid(this, 725 * SCALE_FACTOR, 330 * SCALE_FACTOR, RGame.vbo);
        itemGrid.setItemSource(adapter);
        attachChild(itemGrid);
        // Centres the 725 by 330 carousel; for example, with a camera width of 1280 at
        // SCALE_FACTOR 1, x = 640 - 362 = 278.
        itemGrid.setPosition(CAMERA_WIDTH * 0.5f - 362 * SCALE_FACTOR, CAMERA_HEIGHT * 0.5f - 164.5f * SCALE_FACTOR);
        itemGrid.initGestures(RGame.getContext()); 
        itemGrid.registerTouch(this);
        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).registerAllTouchAreas(this);
        }

        titleY = CAMERA_HEIGHT - 64 * SCALE_FACTOR;

        backButton.setTextureRegion(TextureCache.getRegion("b_back.png"));
        // The back button's right edge lines up with the carousel's right edge (its X plus 725
        // scaled).
        backButton.setPosition(itemGrid.getX() + 725 * SCALE_FACTOR - backButton.getWidth(), titleY);
    }
}
