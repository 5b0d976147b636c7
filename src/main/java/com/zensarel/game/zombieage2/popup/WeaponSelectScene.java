/*
 * Weapon selection screen that works like the item screen but for guns. prepare first hides every
 * hand in HandPool. It then resizes the carousel to the guns of weaponType, registers touch areas
 * on cards not yet attached, reloads the carousel, pushes the slot to every card and marks the gun
 * in that slot. onAttached and onHidden slide the title and back button in or out; hiding passes
 * its callback to scrollToEnd, and a buy button then leads to the shop through ShowShopCallback.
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
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.card.detail.HudEventListener;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponSelectScene extends BaseHomeScene implements HudEventListener {

    private CardCarousel<GunCard> itemGrid;
    private UncoloredSprite titleSprite;
    /**
     * Resting Y of the back button, set in layoutContent and used as its slide-in target.
     */
    private float titleY;

    /**
     * Slot number used to filter guns, to test which gun sits in that slot, and to pass to each
     * card.
     */
    private int weaponType;

    /**
     * Set by prepare and used in onAttached to scroll to and select the matching card.
     */
    private int selectedIndex;

    public WeaponSelectScene() {
        super(21);
    }

    /**
     * Rebuilds focus navigation with the carousel as the model and a single group holding the back
     * button's hint; after clear, that group is at index 0 and becomes the root.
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
            // The hide animation runs first, with ShowMenuCallback given to scrollToEnd as the
            // completion.
            onHidden(new ShowMenuCallback(this));
        } else if (b == coinButton.getBuyButton() || b == cashButton.getBuyButton()) {
            // true for the cash buy button; ShowShopCallback receives it with this scene.
            boolean isCash = b == cashButton.getBuyButton();
            onHidden(new ShowShopCallback(this, isCash));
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
    	backButton.clearEntityModifiers();
    	// The back button starts below the screen and eases up to titleY over 0.5 s.
    	backButton.setY(CAMERA_HEIGHT);
        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), titleY, EaseQuartOut.getInstance()));
    	
        // The title starts just above the screen and eases down to scaled Y 10.
        titleSprite.setY(0 - titleSprite.getHeight());
        titleSprite.clearEntityModifiers();
        titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), 10 * SCALE_FACTOR, EaseQuartOut.getInstance()));

        // Scrolls to the card picked in prepare, and the next line selects it.
        itemGrid.scrollToItem(new VoidCallback(this), selectedIndex);
        itemGrid.setSelectedIndex(selectedIndex);
        // The callback is called right away, without waiting for the slides or the scroll to
        // finish.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    @Override
    public void prepare(boolean loading, Callback<Void> callback) {
    	// Hides every hand from the pool before the cards are rebuilt.
    	HandPool.getInstance().hideAll();
    	
        GunData gunData = GameData.getInstance().getGunData();

        Array<Gun> items = gunData.getItemsByType(weaponType);
        // Resizing the pool to the filtered count keeps the loop below aligned with items.
        itemGrid.getItemSource().setCount(items.size);
        // Cards made since layout (for guns bought since) are not attached yet; their buttons are
        // registered here, as layoutContent does for the first ones.
        for (GunCard card : itemGrid.getItemSource().getItems()) {
            if (!card.hasParent()) {
                card.registerAllTouchAreas(this);
            }
        }
        // Attaches and lays out the cards of guns bought since the last showing, and gives them the slot.
        itemGrid.reload();
        // Pushes weaponType to every card, including those added by setCount in this call.
        setType(weaponType);
        // Becomes the index of the gun equipped in this slot, or stays 0 if the slot is empty.
        selectedIndex = 0;
        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).setData(items.get(i));
            // A card is selected when the slot index stored for its gun's id equals weaponType; if
            // several match, the last one gives selectedIndex.
            if (gunData.indexOfId(items.get(i).getId()) != weaponType) {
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

        // The callback goes to scrollToEnd instead of being called here.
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
    public WeaponSelectScene setType(int type) {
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
                TextureCache.getRegion("h_select_a_weapon.png"),
                RGame.vbo);
        titleSprite.setX(CAMERA_WIDTH * 0.5f - titleSprite.getWidth() * 0.5f);
        attachChild(titleSprite);

        PooledList<GunCard> adapter = new WeaponSelectAdapter(this);
        GunData gunData = GameData.getInstance().getGunData();
        // Starts with one card for each gun entry; prepare later resizes the pool to the guns of
        // the chosen slot.
        adapter.setCount(gunData.getEntries().size);

        itemGrid = new ItemSlotLayer(this, 725 * SCALE_FACTOR, 330 * SCALE_FACTOR, RGame.vbo);
        itemGrid.setItemSource(adapter);
        attachChild(itemGrid);
        // Centres the 725 by 330 carousel on screen, the same way the item screen does.
        itemGrid.setPosition(CAMERA_WIDTH * 0.5f - 362 * SCALE_FACTOR, CAMERA_HEIGHT * 0.5f - 164.5f * SCALE_FACTOR);
        itemGrid.initGestures(RGame.getContext());
        itemGrid.registerTouch(this);
        // Covers only the cards that exist now; prepare registers touch areas for cards added
        // later.
        for (int i = 0, count = itemGrid.getItemSource().size(); i < count; ++i) {
            itemGrid.getItemSource().getItem(i).registerAllTouchAreas(this);
        }

        titleY = CAMERA_HEIGHT - 64 * SCALE_FACTOR;

        backButton.setTextureRegion(TextureCache.getRegion("b_back.png"));
        // The back button's right edge lines up with the carousel's right edge.
        backButton.setPosition(itemGrid.getX() + 725 * SCALE_FACTOR - backButton.getWidth(), titleY);
    }
}
