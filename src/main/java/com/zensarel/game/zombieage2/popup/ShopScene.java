/*
 * Shop screen with four tabs (weapon, boost, character, bank), each backed by a ShopPanel with a
 * carousel, plus a preview card placed left of the panels and a row of tab buttons beside the back
 * button. layoutContent builds the buttons, badges, preview and panels once. setModeAndSlot and
 * prepare then choose the opening tab and reset the badges; onAttached slides everything in and
 * opens the panel at the stored slot, and onHidden slides it all back out. selectTab handles tab
 * switches: it calls selectPanel to swap the visible panel, restyles and re-centres the buttons,
 * and moves controller focus. getHost wires gamepad actions and focus rows onto the same buttons
 * and panels.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.CharDetailCard;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.NotificationBadge;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.popup.shop.tab.BankPanel;
import com.zensarel.game.zombieage2.popup.shop.tab.BoostPanel;
import com.zensarel.game.zombieage2.popup.shop.tab.CharacterPanel;
import com.zensarel.game.zombieage2.popup.shop.tab.WeaponPanel;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Implementing CharacterPanel.Listener lets the weapon and character panels report gun and
 * character changes back here, where they update the preview card.
 */
public class ShopScene extends BaseHomeScene implements CharacterPanel.Listener {
    private TouchButton weaponButton;
    private TouchButton boostButton;
    private TouchButton characterButton;
    private TouchButton bankButton;
    private NotificationBadge weaponNotification;
    /**
     * These two badges are package-private so that NotificationRefreshCallback can set their
     * counts directly.
     */
    NotificationBadge boostNotification;
    NotificationBadge characterNotification;
    /**
     * Indexed by the TYPE_ constants: 0 weapon, 1 boost, 2 character, 3 bank. The casts in
     * getCurrentTab and getHost rely on this order.
     */
    ShopPanel[] panels;
    /**
     * Starts from an unscaled offset (for example a camera height of 480 gives 75.5);
     * layoutContent overwrites it with the offset scaled by SCALE_FACTOR, and it is static, so
     * every instance shares the last value written.
     */
    public static float panelY = RGame.CAMERA_HEIGHT * 0.5F - 164.5f;
    /**
     * -1 means no panel is chosen yet; prepare resets it so that the next selectPanel call always
     * lays the panels out again.
     */
    int currentTab;
    private CharDetailCard gunPreview;
    /**
     * The panel currently on screen, assigned only in selectPanel; onAttached, onHidden and
     * selectTab dereference it, so a panel must be selected before they run.
     */
    private ShopPanel currentPanel;
    /**
     * Resting X of the preview card, the target of every slide-in.
     */
    private float panelX;
    /**
     * Resting Y of the back button; every tab button except weapon slides back to it in
     * onAttached.
     */
    private float trayY;
    /**
     * The centres recorded in layoutContent let layoutButtons keep each button centred when a
     * texture swap changes its width.
     */
    private float weaponCenterX;
    private float boostCenterX;
    private float characterCenterX;
    private float bankCenterX;
    /**
     * Holds a TYPE_ constant chosen by setModeAndSlot, or -1 after onHidden.
     */
    private int mode;
    /**
     * Holds a list index, not an id; onAttached passes it to the opening panel.
     */
    private int slot;
    /**
     * These values are both tab indices into panels and the values stored in mode.
     */
    public static final int TYPE_WEAPON = 0;
    public static final int TYPE_BOOST = 1;
    public static final int TYPE_CHARACTER = 2;
    public static final int TYPE_BANK = 3;

    public ShopScene() {
        super(19);
    }

    /**
     * Builds the four carousels fresh on each call and picks the current tab's one. currentTab
     * must be 0 to 3; the -1 state left by prepare would throw ArrayIndexOutOfBoundsException.
     */
    final CardCarousel<?> getCurrentTab() {
        CardCarousel[] carousels = new CardCarousel[]{
                ((WeaponPanel) panels[0]).getCarousel(),
                ((BoostPanel) panels[1]).getCarousel(),
                ((CharacterPanel) panels[2]).getCarousel(),
                ((BankPanel) panels[3]).getCarousel()};
        return carousels[currentTab];
    }

    @Override
    public SceneController getHost() {
        // Reads panels and the tab buttons, so it needs layoutContent to have run first.
        SceneController scene2 = super.getHost();
        // D-pad left and right step the level, up and down step the slot, and confirm toggles the
        // apply action; all of these callbacks act on this scene.
        scene2.bindAction(HintActions.left(), new DecrementLevelCallback(ShopScene.this)).bindAction(HintActions.right(), new IncrementLevelCallback(ShopScene.this)).bindAction(HintActions.up(), new DecrementSlotCallback(ShopScene.this)).bindAction(HintActions.down(), new IncrementSlotCallback(ShopScene.this)).bindAction(HintActions.confirm(), true, new ApplyToggleCallback(ShopScene.this));
        // This hint has no highlightable of its own; the only thing it does is run
        // UpgradeChoiceListener.
        final HintIndicator hintUp = HintIndicator.attach((Highlightable) null);
        hintUp.setListener(new UpgradeChoiceListener(ShopScene.this));
        DisableSlotsListener onIndicatorSelected = new DisableSlotsListener(this);
        EnableSlotsListener onIndicatorDeselected = new EnableSlotsListener(this);
        // Focus row in group 1: bank previous, bank next, then the upgrade hint at index 2. The
        // focusItem calls in onClicked depend on this index.
        scene2.getGroup(1).getCursor(0).addItem(HintIndicator.attach(((BankPanel) panels[TYPE_BANK]).getNavigation().getLeft())).addItem(HintIndicator.attach(((BankPanel) panels[TYPE_BANK]).getNavigation().getRight())).addItem(hintUp);
        // Focus row in group 2 holds the four tab buttons in tab order. Focusing weapon, boost or
        // character fires DisableSlotsListener, while focusing bank fires EnableSlotsListener.
        scene2.getGroup(2).getCursor(0).addItem(HintIndicator.attachPersistent((Highlightable) weaponButton, true).setListener(onIndicatorSelected)).addItem(HintIndicator.attachPersistent((Highlightable) boostButton, true).setListener(onIndicatorSelected)).addItem(HintIndicator.attachPersistent((Highlightable) characterButton, true).setListener(onIndicatorSelected)).addItem(HintIndicator.attachPersistent((Highlightable) bankButton, true).setListener(onIndicatorDeselected));
        scene2.setTarget(weaponButton);
        return scene2;
    }

    /**
     * The slot argument is an id, converted to a list index: weapon mode looks it up in the gun
     * data, and every other mode in the character data. It returns this so the call can be
     * chained.
     */
    public ShopScene setModeAndSlot(int mode, int slot) {
        this.mode = mode;
        if (this.mode == TYPE_WEAPON) {
            this.slot = GameData.getInstance().getGunData().indexOfId(slot);
        } else {
            this.slot = GameData.getInstance().getCharData().indexOfId(slot);
        }
        return this;
    }

    @Override
    public void onClicked(TouchButton button) {
        // Base-class buttons (back, the cash and coin buy buttons, lucky, free) are handled
        // alongside this scene's tab buttons.
        if (button == backButton) {
            back();
        } else if (button == weaponButton) {
            selectTab(TYPE_WEAPON);
        } else if (button == boostButton) {
            selectTab(TYPE_BOOST);
        } else if (button == characterButton) {
            selectTab(TYPE_CHARACTER);
        } else if (button == bankButton) {
            // This guard makes a repeat click on the bank tab while it is open do nothing.
            if (currentTab != TYPE_BANK) {
                ((BankPanel) panels[3]).setCashMode(false);
                selectTab(TYPE_BANK);
            }
        } else if (button == cashButton.getBuyButton()) {
            // Cash mode is true only while selectTab opens the bank panel and is turned off
            // straight after. Controller focus then moves onto the bank row.
            if (currentTab != TYPE_BANK) {
                ((BankPanel) panels[3]).setCashMode(true);
                selectTab(TYPE_BANK);
                // move the controller focus onto the third item of the bank navigation row
                ItemCursor bankCursor = ControllerMapManager.getInstance().getController(getSceneId()).getGroup(1).getCursor(0);
                ControllerMapManager.getInstance().getController(getSceneId()).focusItem(bankCursor.getItem(2));
                ((BankPanel) panels[3]).setCashMode(false);
            }
        } else if (button == coinButton.getBuyButton()) {
            // Works like the cash path, but cash mode stays off the whole time.
            if (currentTab != TYPE_BANK) {
                ((BankPanel) panels[3]).setCashMode(false);
                selectTab(TYPE_BANK);
                ItemCursor bankCursor = ControllerMapManager.getInstance().getController(getSceneId()).getGroup(1).getCursor(0);
                ControllerMapManager.getInstance().getController(getSceneId()).focusItem(bankCursor.getItem(2));
            }
        } else if (button == luckyButton) {
            SceneManager.showScene(SceneManager.getScene2(18).setLayer(19), true, null);
        } else if (button == freeButton) {
            SceneManager.showScene(SceneManager.findSceneByClass(HomeScene.class).setLayer(19), true, null);
        }
        // Runs for every button, including the ones handled above.
        super.onClicked(button);
    }

    @Override
    public void onChangeGun(Gun pGun) {
        Logger.info("ShopScene::onChangeGun() - pGun.getID() = ", pGun.getId(), " - pGun.getDamage() = ", pGun.getDamage());
        // The second argument is true only when the changed gun has the same id as the currently
        // selected gun.
        if (GameData.getInstance().getGunData().getSelected().getId() == pGun.getId()) {
            gunPreview.setGun2(pGun, true);
        } else {
            gunPreview.setGun2(pGun, false);
        }
    }

    @Override
    public void onAttached(Callback<Void> onShown) {
        // Clearing first stops a half-finished hide or show animation from fighting the new one.
        gunPreview.clearEntityModifiers();
        backButton.clearEntityModifiers();
        weaponButton.clearEntityModifiers();
        boostButton.clearEntityModifiers();
        characterButton.clearEntityModifiers();
        bankButton.clearEntityModifiers();
        // Captured before the buttons are parked off-screen, because the weapon button returns to
        // its own Y, while the others return to trayY.
        final float WEAPON_Y = weaponButton.getY();

        // Parking every button at the camera height gives the slide-up a fixed off-screen start.
        backButton.setY(RGame.CAMERA_HEIGHT);
        weaponButton.setY(RGame.CAMERA_HEIGHT);
        boostButton.setY(RGame.CAMERA_HEIGHT);
        characterButton.setY(RGame.CAMERA_HEIGHT);
        bankButton.setY(RGame.CAMERA_HEIGHT);

        // The preview starts one full width past the left edge and eases to panelX.
        gunPreview.setX(-gunPreview.getWidth());
        float duration = 0.5f;
        gunPreview.registerEntityModifier(new MoveXModifier(0.5f, gunPreview.getX(), this.panelX, EaseQuartOut.getInstance()));
        // Each button starts 0.1s after the previous one and moves for 0.5s, so the bank button,
        // with a 0.4s delay, lands at 0.9s.
        backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.0f), new MoveYModifier(duration, backButton.getY(), trayY, EaseQuartOut.getInstance())));
        weaponButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(duration, weaponButton.getY(), WEAPON_Y, EaseQuartOut.getInstance())));
        boostButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(duration, boostButton.getY(), trayY, EaseQuartOut.getInstance())));
        characterButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3f), new MoveYModifier(duration, characterButton.getY(), trayY, EaseQuartOut.getInstance())));
        bankButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f), new MoveYModifier(duration, bankButton.getY(), trayY, EaseQuartOut.getInstance())));
        // Opens the panel selectPanel chose in prepare, at the index stored by setModeAndSlot.
        currentPanel.show(onShown, slot);
    }

    protected void openPanel(Callback<Void> onShown, int pItemIndex) {
        currentPanel.show(onShown, pItemIndex);
    }

    @Override
    public void prepare(boolean playSound, Callback<Void> onPrepared) {
        HandPool.getInstance().hideAll();
        // Forces selectPanel below to treat the chosen tab as new.
        currentTab = -1;
        // All three badges are reset to -1 before the refresh callback runs.
        boostNotification.setCount(-1);
        characterNotification.setCount(-1);
        weaponNotification.setCount(-1);
        coinButton.getBuyButton().setClickable(true);
        cashButton.getBuyButton().setClickable(true);
        // The branch is picked by mode: weapon and boost open their own panel, and every other
        // mode, including the -1 left by onHidden, opens the weapon panel but shows the character
        // view in the preview.
        if (mode == TYPE_WEAPON) {
            gunPreview.setVisible(true);
            gunPreview.setData(GameData.getInstance().getSelectedSkin());
            GameData.getInstance().setAmmoLocked(true);
            selectPanel(TYPE_WEAPON);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon_highlight.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            weaponButton.setClickable(false);
            boostButton.setClickable(true);
            characterButton.setClickable(true);
            bankButton.setClickable(true);
        } else if (mode == TYPE_BOOST) {
            gunPreview.setVisible(true);
            gunPreview.setData(GameData.getInstance().getSelectedSkin());
            // With the items lock set, NotificationRefreshCallback skips the boost badge when it
            // runs.
            GameData.getInstance().setItemsLocked(true);
            selectPanel(TYPE_BOOST);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost_highlight.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            weaponButton.setClickable(true);
            boostButton.setClickable(false);
            characterButton.setClickable(true);
            bankButton.setClickable(true);
        } else {
            gunPreview.setVisible(true);
            gunPreview.setCharForCharacterView2(GameData.getInstance().getSelectedSkin(), true);
            GameData.getInstance().setAmmoLocked(true);
            selectPanel(TYPE_WEAPON);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon_highlight.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            weaponButton.setClickable(false);
            boostButton.setClickable(true);
            characterButton.setClickable(true);
            bankButton.setClickable(true);
        }

        // The caller's onPrepared is replaced by NotificationRefreshCallback.
        super.prepare(playSound, new NotificationRefreshCallback(this));
    }

    @Override
    public void onHidden(Callback<Void> onHidden) {
        // Clearing these means the next opening relies on a fresh setModeAndSlot call.
        mode = -1;
        slot = 0;
        backButton.clearEntityModifiers();
        weaponButton.clearEntityModifiers();
        boostButton.clearEntityModifiers();
        characterButton.clearEntityModifiers();
        bankButton.clearEntityModifiers();
        gunPreview.clearEntityModifiers();
        float duration = 0.5F;
        // This mirrors onAttached with EaseQuartIn and the same 0.1s stagger, sending everything
        // back to the off-screen start positions.
        gunPreview.registerEntityModifier(new MoveXModifier(duration, gunPreview.getX(), -gunPreview.getWidth(), EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.0F), new MoveYModifier(duration, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        weaponButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1F), new MoveYModifier(duration, weaponButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        boostButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2F), new MoveYModifier(duration, boostButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        characterButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3F), new MoveYModifier(duration, characterButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        bankButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4F), new MoveYModifier(duration, bankButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        // The onHidden callback goes to the panel's hide.
        currentPanel.hide(onHidden);
    }

    @Override
    public void back() {
        // A back press is ignored while the back button still has a modifier registered, for
        // example during its slide.
        if (backButton.getEntityModifierCount() <= 0) {
            SceneManager.showScene(SceneManager.getScene2(17).setLayer(19), true, null);
        }
    }

    /**
     * Only the chosen panel is shown, placed at panelY and activated; the other three are hidden
     * and moved to the camera height. If the tab is already current, nothing changes. It returns
     * this in both cases.
     */
    public BaseScene selectPanel(int tab) {
        BaseScene result;
        if (tab != currentTab) {
            for (int i = 0; i < 4; i++) {
                if (tab == i) {
                    panels[i].setVisible(true);
                    panels[i].setY(ShopScene.panelY);
                    panels[i].activate();
                    currentPanel = panels[i];
                } else {
                    panels[i].setVisible(false);
                    panels[i].setY(RGame.CAMERA_HEIGHT);
                }
            }
            currentTab = tab;
            result = this;
        } else {
            result = this;
        }

        return result;
    }

    @Override
    protected void layoutContent() {
        // For example, with a camera height of 480 and SCALE_FACTOR 1, this gives 75.5.
        panelY = RGame.CAMERA_HEIGHT * 0.5F - 164.5F * RGame.SCALE_FACTOR;
        float cx = RGame.CAMERA_WIDTH * 0.5f;
        // The back button is vertically centred on y = 440 * SCALE_FACTOR, 265 scaled units left
        // of the screen centre.
        float bx = cx - 265.0F * RGame.SCALE_FACTOR;
        float by = RGame.SCALE_FACTOR * 440.0F;
        backButton.setPosition(bx, by - backButton.getHeight() / 2.0F);
        // Buttons are created in the order bank, character, boost, weapon; creation position is
        // temporary, since the row is placed further down.
        bankButton = new TouchButton(0, 0, TextureCache.getRegion("b_bank.png"), RGame.vbo);
        this.registerTouchArea(bankButton);
        bankButton.setListener((TouchButton.ClickListener) this);
        attachChild(bankButton);
        characterButton = new TouchButton(0, 0, TextureCache.getRegion("b_character.png"), RGame.vbo);
        this.registerTouchArea(characterButton);
        characterButton.setListener((TouchButton.ClickListener) this);
        attachChild(characterButton);
        characterNotification = new NotificationBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        characterButton.attachChild(characterNotification);
        // Each badge sits on its button's top-right corner, with half its width hanging past the
        // edge and raised 20% of its height.
        characterNotification.setPosition(characterButton.getWidth() - characterNotification.getWidth() * 0.5F,
                -characterNotification.getHeight() * 0.2f);

        boostButton = new TouchButton(0, 0, TextureCache.getRegion("b_boost.png"), RGame.vbo);
        this.registerTouchArea(boostButton);
        boostButton.setListener((TouchButton.ClickListener) this);
        attachChild(boostButton);
        boostNotification = new NotificationBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        boostButton.attachChild(boostNotification);
        boostNotification.setPosition(boostButton.getWidth() - boostNotification.getWidth() * 0.5F,
                -boostNotification.getHeight() * 0.2F);

        this.weaponButton = new TouchButton(0, 0, TextureCache.getRegion("b_weapon.png"), RGame.vbo);
        this.registerTouchArea(weaponButton);
        weaponButton.setListener((TouchButton.ClickListener) this);
        attachChild(this.weaponButton);
        weaponNotification = new NotificationBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        weaponButton.attachChild(weaponNotification);
        weaponNotification.setPosition(weaponButton.getWidth() - weaponNotification.getWidth() * 0.5F,
                -weaponNotification.getHeight() * 0.2F);

        this.gunPreview = new CharDetailCard();
        this.gunPreview.setPosition(cx - 360.0F * RGame.SCALE_FACTOR, ShopScene.panelY);

        // Each panel gets two listeners: the weapon and character panels also report to
        // CharacterPanel.Listener, and the setListener in the loop sets the second for all four.
        this.panels = new ShopPanel[4];
        this.panels[0] = (new WeaponPanel()).setListener((CharacterPanel.Listener) this);
        this.panels[1] = new BoostPanel();
        this.panels[2] = (new CharacterPanel()).setListener((CharacterPanel.Listener) this);
        this.panels[3] = new BankPanel();
        for (int i = 0; i < 4; ++i) {
            // All four panels start 5 scaled units to the right of the preview card, at panelY.
            this.panels[i].setPosition(this.gunPreview.getX() + this.gunPreview.getWidth() + 5.0F * RGame.SCALE_FACTOR, ShopScene.panelY);
            this.panels[i].setListener(this);
            this.attachChild(panels[i]);
        }

        // The preview is attached after the panels, so it is drawn on top of them.
        this.attachChild(this.gunPreview);
        // The bank panel alone is moved to x = 0.
        this.panels[3].setX(0);
        currentTab = -1;
        // Tab buttons run left to right after the back button, with a 14-unit scaled gap between
        // them, all centred on the same y as the back button.
        weaponButton.setPosition(backButton.getX() + backButton.getWidth() + 14.0F * RGame.SCALE_FACTOR, 440.0F * RGame.SCALE_FACTOR - weaponButton.getHeight() / 2.0F);
        boostButton.setPosition(weaponButton.getX() + weaponButton.getWidth() + 14.0F * RGame.SCALE_FACTOR, 440.0F * RGame.SCALE_FACTOR - boostButton.getHeight() / 2.0F);
        characterButton.setPosition(boostButton.getX() + boostButton.getWidth() + 14.0F * RGame.SCALE_FACTOR, 440.0F * RGame.SCALE_FACTOR - characterButton.getHeight() / 2.0F);
        bankButton.setPosition(characterButton.getX() + characterButton.getWidth() + 14.0F * RGame.SCALE_FACTOR, 440.0F * RGame.SCALE_FACTOR - bankButton.getHeight() / 2.0F);
        // For example, a button at x 200 with width 100 has centre 250; layoutButtons later places
        // a 120-wide texture at x 190.
        weaponCenterX = weaponButton.getX() + weaponButton.getWidth() * 0.5F;
        boostCenterX = boostButton.getX() + boostButton.getWidth() * 0.5F;
        characterCenterX = characterButton.getX() + characterButton.getWidth() * 0.5F;
        bankCenterX = bankButton.getX() + bankButton.getWidth() * 0.5F;
        panelX = gunPreview.getX();
        trayY = backButton.getY();
    }

    /**
     * The current panel eases to the right screen edge over 0.5s, and onDone is handed to the
     * modifier's listener.
     */
    protected void slideOutPanel(Callback<Void> onDone) {
        currentPanel.registerEntityModifier(new MoveXModifier(0.5f, currentPanel.getX(), RGame.CAMERA_WIDTH, new CallbackModifierListener4(this, onDone), EaseQuartIn.getInstance()));
    }

    public void layoutButtons() {
        // Every button is re-centred on the same y as in layoutContent, using its stored centre.
        weaponButton.setPosition(weaponCenterX - weaponButton.getWidth() * 0.5F, RGame.SCALE_FACTOR * 440.0F - weaponButton.getHeight() / 2.0F);
        boostButton.setPosition(boostCenterX - boostButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0F - boostButton.getHeight() / 2.0F);
        characterButton.setPosition(characterCenterX - characterButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0F - characterButton.getHeight() / 2.0F);
        bankButton.setPosition(bankCenterX - bankButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0F - bankButton.getHeight() / 2.0F);
        // Unlike layoutContent, this uses the scaled button width and 0.7 of the badge width, so
        // 30% of each badge overhangs the edge.
        characterNotification.setX(characterButton.getWidthScaled() - characterNotification.getWidth() * 0.7F);
        boostNotification.setX(boostButton.getWidthScaled() - boostNotification.getWidth() * 0.7F);
        weaponNotification.setX(weaponButton.getWidthScaled() - weaponNotification.getWidth() * 0.7F);
    }

    protected void selectTab(int tab) {
        // Only the bank branch disables the buy buttons, so every tab switch first re-enables
        // them.
        coinButton.getBuyButton().setClickable(true);
        cashButton.getBuyButton().setClickable(true);
        if (tab == TYPE_WEAPON) {
            // The bank tab hides the preview, so leaving the bank slides it back in.
            if (!gunPreview.isVisible()) {
                slideInGunPanel();
            }
            // Clears the outgoing panel, since selectPanel has not swapped currentPanel yet.
            currentPanel.clearEntityModifiers();
            selectPanel(TYPE_WEAPON);
            // A newly chosen tab always opens at item 0, not at the stored slot.
            openPanel(null, 0);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon_highlight.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            bankButton.setClickable(true);
            weaponButton.setClickable(false);
            boostButton.setClickable(true);
            characterButton.setClickable(true);
            // Opening the weapon tab sets the ammo lock and hides its badge.
            GameData.getInstance().setAmmoLocked(true);
            weaponNotification.setVisible(false);
            gunPreview.setData(GameData.getInstance().getSelectedSkin());
        } else if (tab == TYPE_BOOST) {
            if (!gunPreview.isVisible()) {
                slideInGunPanel();
            }
            currentPanel.clearEntityModifiers();
            selectPanel(TYPE_BOOST);
            openPanel(null, 0);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost_highlight.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            bankButton.setClickable(true);
            weaponButton.setClickable(true);
            boostButton.setClickable(false);
            characterButton.setClickable(true);
            // Setting the items lock here also makes NotificationRefreshCallback leave the boost
            // badge alone from now on.
            GameData.getInstance().setItemsLocked(true);
            boostNotification.setVisible(false);
            gunPreview.setData(GameData.getInstance().getSelectedSkin());
        } else if (tab == TYPE_CHARACTER) {
            if (!gunPreview.isVisible()) {
                slideInGunPanel();
            }
            currentPanel.clearEntityModifiers();
            selectPanel(TYPE_CHARACTER);
            openPanel(null, 0);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character_highlight.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank.png"));
            layoutButtons();
            bankButton.setClickable(true);
            weaponButton.setClickable(true);
            boostButton.setClickable(true);
            characterButton.setClickable(false);
            // The chest lock set here stops NotificationRefreshCallback from refreshing the
            // character badge.
            GameData.getInstance().setChestLocked(true);
            characterNotification.setVisible(false);
            gunPreview.setCharForCharacterView2(GameData.getInstance().getSelectedSkin(), true);
        } else if (tab == TYPE_BANK) {
            // Hidden at once, without the slide-out animation.
            gunPreview.setVisible(false);
            currentPanel.clearEntityModifiers();
            selectPanel(TYPE_BANK);
            openPanel(new OpenScreenCallback(ShopScene.this), 0);
            weaponButton.setTextureRegion(TextureCache.getRegion("b_weapon.png"));
            boostButton.setTextureRegion(TextureCache.getRegion("b_boost.png"));
            characterButton.setTextureRegion(TextureCache.getRegion("b_character.png"));
            bankButton.setTextureRegion(TextureCache.getRegion("b_bank_highlight.png"));
            layoutButtons();
            bankButton.setClickable(false);
            weaponButton.setClickable(true);
            boostButton.setClickable(true);
            characterButton.setClickable(true);
            // Both buy buttons stay disabled while the bank is open.
            coinButton.getBuyButton().setClickable(false);
            cashButton.getBuyButton().setClickable(false);
        }
        // Runs after the tab branches, so it reads the currentTab that selectPanel has just set.
        CardCarousel<?> carousel = getCurrentTab();
        carousel.hideSelector();
        carousel.setTouchBlocked(false);
        // The focus index is derived from the updated currentTab, so it also depends on
        // selectPanel having run.
        ItemCursor tabCursor = ControllerMapManager.getInstance().getController(getSceneId()).getGroup(2).getCursor(0);
        ControllerMapManager.getInstance().getController(getSceneId()).focusItem(tabCursor.getItem(currentTab + 1));
    }

    /**
     * Always restarts from one width past the left edge, whatever the current position.
     */
    protected void slideInGunPanel() {
        gunPreview.setVisible(true);
        gunPreview.clearEntityModifiers();
        gunPreview.setX(-gunPreview.getWidth());
        gunPreview.registerEntityModifier(new MoveXModifier(0.5F, gunPreview.getX(), panelX, EaseQuartOut.getInstance()));
    }

    @Override
    public void onCharacterChanged(int charId) {
        // Passes false, unlike the true used by prepare and selectTab.
        gunPreview.setCharForCharacterView2(charId, false);
    }

    /**
     * Slides the preview off to the left but leaves it visible.
     */
    protected void slideOutGunPanel() {
        gunPreview.clearEntityModifiers();
        gunPreview.registerEntityModifier(new MoveXModifier(0.5F, gunPreview.getX(), -gunPreview.getWidth(), EaseQuartIn.getInstance()));
    }
}
