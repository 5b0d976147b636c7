/*
 * Builds a store card for one StoreProduct, showing its coin or cash amount, bonus percentage,
 * product image, price on a buy button and, for limited products, a countdown. setItem fills every
 * child from the product and then calls updateTimer once. A TimerHandler registered in the
 * constructor calls updateTimer again about every second through FreeCashTimerCallback. The two
 * share product and timerActive, so the countdown stays untouched until setItem has supplied a
 * limited product. Touch handling is wired only through attachButton, because onSceneAttached is
 * empty.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.hud.DualLabel;
import com.zensarel.game.zombieage2.quest.ScheduledKillQuest;
import com.zensarel.game.zombieage2.utils.GameStrings;
import com.zensarel.game.zombieage2.utils.TimeUtils;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class FreeCashPanel extends SelectorSprite {

    /**
     * Set by setItem from product.isLimited(). It gates updateTimer, so non-limited products never
     * get countdown text.
     */
    private boolean timerActive;

    private Text titleText;
    private Text bonusText;

    private RegionSprite buyIcon;

    private TouchButton buyButton;

    private RegionSprite cashIcon;

    private DualLabel priceLabel;

    private Text timerText;

    private DualLabel bonusLabel;

    private Rectangle timerBar;

    /**
     * Null until setItem runs. updateTimer checks for null because the timer starts ticking as
     * soon as the constructor finishes.
     */
    private StoreProduct product;

    public FreeCashPanel() {
        // The frame texture fixes this panel's width and height, and every centring calculation
        // below uses them.
        super(TextureCache.getRegion("weapon_frame2.png"));
        cashIcon = new RegionSprite(15 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("cash_icon.png"), RGame.vbo);
        attachChild(cashIcon);

        // The 20 is the character capacity reserved for the later setText in setItem, which
        // replaces this placeholder with the formatted quantity.
        titleText = new Text(50 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR,
                FontCache.getFont("font28.fnt"), "FREE CASHS", 20, new TextOptions(
                        HorizontalAlign.CENTER),
                RGame.vbo);
        titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(titleText);

        bonusText = new Text(20 * RGame.SCALE_FACTOR, 185 * RGame.SCALE_FACTOR,
                FontCache.getFont("font22.fnt"), "FREE CASHS", 20, new TextOptions(
                        HorizontalAlign.CENTER),
                RGame.vbo);
        bonusText.setColor(0, 0, 0);
        attachChild(bonusText);

        UncoloredSprite frame = new UncoloredSprite(0, 0, TextureCache.getRegion("ready_frame2.png"), RGame.vbo);
        // Centres the frame horizontally: x = panelWidth/2 - frameWidth/2.
        frame.setPosition(getWidth() * 0.5f - frame.getWidth() * 0.5f, 60 * RGame.SCALE_FACTOR);
        attachChild(frame);

        buyIcon = new RegionSprite(0, 0, TextureCache.getRegion("b_buy.png"), RGame.vbo);
        // This is only an initial placement. setItem swaps the texture and repositions the icon,
        // because the new image can have a different size.
        buyIcon.setPosition(getWidth() * 0.5f - buyIcon.getWidth() * 0.5f, getHeight() * 0.5f - buyIcon.getHeight() * 0.5f - 50 * RGame.SCALE_FACTOR);
        attachChild(buyIcon);

        buyButton = new TouchButton(28 * RGame.SCALE_FACTOR, 260 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_none.png"), RGame.vbo);
        attachChild(buyButton);

        // Parented to buyButton, so the coordinates set in setItem are relative to the button.
        // bonusLabel is parented to the panel, which is why its x adds buyButton.getX().
        priceLabel = DualLabel.create(FontCache.getFont("currency24.fnt"), FontCache.getFont("font22.fnt"), buyButton, 0);

        timerText = new Text(20 * RGame.SCALE_FACTOR, 195 * RGame.SCALE_FACTOR,
                FontCache.getFont("font22.fnt"), "", 50, new TextOptions(
                        HorizontalAlign.CENTER),
                RGame.vbo);
        timerText.setColor(0, 0, 0);
        attachChild(timerText);

        addItem(buyButton);

        bonusLabel = DualLabel.create(FontCache.getFont("currency24.fnt"), FontCache.getFont("font22.fnt"), this, 0);
        // A semi-transparent red strip attached behind bonusLabel. Its width and position are
        // recomputed in setItem from the label's size.
        timerBar = new Rectangle(0, 0, 50, 5, RGame.vbo);
        timerBar.setColor(1, 0, 0);
        timerBar.setAlpha(.7f);
        bonusLabel.attachChild(timerBar);

        // The callback resets the handler on each tick, so this fires repeatedly rather than once.
        registerUpdateHandler(new TimerHandler(1, new FreeCashTimerCallback(this)));
    }

    /**
     * Formats the milliseconds left until the next day, using the time-left format while the
     * product is available and the next-in format otherwise. It then centres the text under the
     * buy button. When no time remains the text is hidden. When the timer is inactive or no
     * product is set, nothing changes.
     */
    final void updateTimer() {
        if (timerActive && product != null) {
            long l = GameData.getInstance().getMillisUntilNextDay();
            if (l > 0) {
                TextUtils.setFormattedText(
                        timerText,
                        TextUtils.format(
                                product.isAvailable() ? GameStrings.TIME_LEFT_FORMAT
                                        : GameStrings.NEXT_IN_FORMAT,
                                ScheduledKillQuest.formatDuration(l)));
                timerText.setVisible(true);

                // Centring example: a button at x = 28 with width 200 and a text width of 120
                // gives x = 28 + 40 = 68.
                timerText.setX(buyButton.getX()
                        + (buyButton.getWidth() - timerText.getWidth()) * 0.5f);
                timerText.setY(210 * RGame.SCALE_FACTOR);
            } else {

                timerText.setVisible(false);
            }
        }

    }

    /**
     * A product with a positive coin total is shown as coins; otherwise its cash total and cash
     * bonus are used. The displayed bonus is the larger of that bonus and the discount. For
     * example, a coin bonus of 10 and a discount of 25 displays "+25% Coin".
     */
    public void setItem(StoreProduct p) {
        product = p;
        boolean isCash;
        int quantity;
        int bonus;

        quantity = product.getTotalCoins();
        if (quantity > 0) {
            isCash = false;
            bonus = product.getCoinBonusPercent();
        } else {
            quantity = product.getTotalCash();
            bonus = product.getCashBonusPercent();
            isCash = true;
        }

        if (p.getDiscountPercent() > bonus) {
            bonus = p.getDiscountPercent();
        }

        titleText.setText(TimeUtils.formatThousands(quantity));

        if (isCash) {
            cashIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
            // The title x differs per currency so the number lines up next to the coin or cash
            // icon.
            titleText.setX(58 * RGame.SCALE_FACTOR);
        } else {
            cashIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
            titleText.setX(47 * RGame.SCALE_FACTOR);
        }

        if (bonus > 0) {
            bonusText.setVisible(true);

            if (isCash) {
                bonusText.setText("+" + bonus + "% Cash");
            } else {
                bonusText.setText("+" + bonus + "% Coin");
            }
            // Centring needs the new text width, so it must follow setText.
            bonusText.setX(getWidth() * 0.5f - bonusText.getWidth() * 0.5f);
        } else {
            bonusText.setVisible(false);
        }

        buyIcon.setTextureRegion(TextureCache.getRegion(p
                .getImageName()));
        buyIcon.setPosition(
                getWidth() * 0.5f - buyIcon.getWidth() * 0.5f,
                120 * RGame.SCALE_FACTOR - buyIcon.getHeight() * 0.5f);

        // The product writes its own price and bonus into the two labels. The layout below must
        // come after this call because it depends on their new widths.
        p.updateView(priceLabel, bonusLabel);

        priceLabel.setX(buyButton.getWidth() * 0.5f - priceLabel.getTotalWidth() * 0.5f);
        priceLabel.setY((buyButton.getHeight() - priceLabel.getMaxHeight()) * 0.5f + 3 * RGame.SCALE_FACTOR);
        bonusLabel.setX(buyButton.getX() + buyButton.getWidth() * 0.5f - bonusLabel.getTotalWidth() * 0.5f);
        bonusLabel.setY(buyButton.getY() - bonusLabel.getMaxHeight() + 3 * RGame.SCALE_FACTOR);
        // The bar is resized only when the label is visible; otherwise it keeps its previous
        // geometry. It is 20 units wider than the label, and centring gives x = (labelWidth -
        // barWidth)/2 = -10 units.
        if (bonusLabel.isVisible()) {
            timerBar.setWidth(bonusLabel.getTotalWidth() + 20 * RGame.SCALE_FACTOR);
            timerBar.setX((bonusLabel.getTotalWidth() - timerBar.getWidth()) * 0.5f);
            timerBar.setY((bonusLabel.getMaxHeight() - timerBar.getHeight()) * 0.5f - 3 * RGame.SCALE_FACTOR);
        }

        // Limited products enable the per-second countdown in updateTimer.
        if (p.isLimited()) {
            timerActive = true;
            timerText.setVisible(true);
        } else {
            timerActive = false;
            timerText.setVisible(false);
        }

        // An unavailable product gets a non-clickable button with the disabled texture.
        buyButton.setClickable(p.isAvailable());

        if (p.isAvailable()) {
            buyButton.setTextureRegion(TextureCache.getRegion("b_none.png"));
        } else {
            buyButton.setTextureRegion(TextureCache.getRegion("b_none_disable.png"));
        }
        // Refreshes the countdown immediately instead of waiting up to a second for the next tick.
        updateTimer();
    }

    /**
     * Content arrives through setItem, so generic data is ignored.
     */
    @Override
    public void setData(Object data) {
    }

    @Override
    public void onSceneAttached(Scene pScene) {
    }

    /**
     * Must be called for the button to react, since onSceneAttached registers nothing.
     */
    public void attachButton(Scene scene, TouchButton.ClickListener l) {
        buyButton.registerTouchArea(scene);
        buyButton.setListener(l);
    }

    public StoreProduct getProduct() {
        return product;
    }
}
