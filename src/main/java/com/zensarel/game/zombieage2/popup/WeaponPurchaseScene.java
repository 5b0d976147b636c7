/*
 * Sliding popup that offers one gun at a sale price. createContent builds the panel's texts,
 * sprites and buttons. onShow receives a gun, its level index, the old price and a discount, fills
 * those widgets in, and stores weapon, weaponIndex and price for the confirm listener. Stats are
 * compared against the gun in GunData's current slot, with arrows and colours for each difference.
 * While a child scene is attached, only that child is drawn.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;
import static com.zensarel.game.fw.activity.RGame.vbo;

import android.annotation.SuppressLint;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.StarRatingBadge;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.SaleOffManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class WeaponPurchaseScene extends SlidingPopup implements SaleOffManager.SaleOffListener {

    /**
     * Red marks any stat below the current gun's, and green any stat above it, not just damage.
     */
    private static final Color DAMAGE_COLOR = new Color(0.6f, 0f, 0f);
    private static final Color INCREASE_COLOR = new Color(0f, 0.6f, 0f);

    private StarRatingBadge selectFrame;
    private Text titleText;
    private Sprite cashIcon;
    private Text discountText;
    private Text priceLabel;
    private Text priceValueText;
    private Rectangle priceBackground;

    private Text damageValueText;
    private Text clipValueText;
    private Text fireRateValueText;

    private Text damageDiffText;
    private Text clipDiffText;
    private Text fireRateDiffText;
    /**
     * Index 0 is damage, 1 is clip and 2 is fire rate, matching the row order in createContent and
     * the checks in onShow.
     */
    private RegionSprite[] arrowSprites;

    /**
     * Package-visible so PurchaseConfirmListener can read them; onShow sets all three, and they
     * stay until its next call.
     */
    Gun weapon;
    int weaponIndex;
    int price;

    public WeaponPurchaseScene() {
        super(44);
    }

    /**
     * Fills the label with the price argument and centres it horizontally on the panel at y 210
     * scaled. The old price, the cash icon and the red bar are children of the label, so they are
     * placed in its local space.
     */
    private void showPrice(int price, int oldPrice) {
        String priceText = "Get it now for only          %d";
        TextUtils.setFormattedText(priceLabel, priceText, price);
        priceLabel.setPosition((panelSprite.getWidth() - priceLabel.getWidth()) * 0.5f,
                210f * SCALE_FACTOR);

        cashIcon.setPosition(180f * SCALE_FACTOR, -2f * SCALE_FACTOR);
        TextUtils.setTruncatedText(priceValueText, String.valueOf(oldPrice));
        // Right-aligns the old price with the label's end; createContent set its Y to 30 scaled
        // units above the label.
        priceValueText.setX(priceLabel.getWidth() - priceValueText.getWidth());

        // The bar is 20 scaled units wider than the old price and centred on it: a 60-wide text at
        // factor 1 gives an 80-wide bar at x -10, and the bar's centre sits 3 scaled units above
        // the text's centre.
        priceBackground.setWidth(priceValueText.getWidth() + 20f * SCALE_FACTOR);
        priceBackground.setX((priceValueText.getWidth() - priceBackground.getWidth()) * 0.5f);
        priceBackground.setY(
                (priceValueText.getHeight() - priceBackground.getHeight()) * 0.5f - 3f * SCALE_FACTOR);
    }

    /**
     * Shows the discount as -N% on the red badge, centred on the point (64, 40) scaled within it,
     * then tilted 45 degrees; the scale and rotation centres follow the new text size, which
     * changes with the digit count.
     */
    private void showDiscount(int discount) {
        discountText.setText("-" + discount + "%");
        discountText.setPosition(
                64f * SCALE_FACTOR - discountText.getWidth() * 0.5f,
                40f * SCALE_FACTOR - discountText.getHeight() * 0.5f);

        discountText.setRotation(45f);

        discountText.setScaleCenter(discountText.getWidth() * 0.5f, discountText.getHeight() * 0.5f);
        discountText.setRotationCenter(discountText.getWidth() * 0.5f, discountText.getHeight() * 0.5f);
    }

    @Override
    public void onShow(Gun weapon, int weaponIndex, int oldPrice, int discount) {
        FlurryUtils.logSaleOffShow(weapon.getName());

        this.weapon = weapon;
        this.weaponIndex = weaponIndex;

        // calculate the newPrice
        int newPrice = MathUtils.ceil((float) oldPrice * discount / 100.0f);
        // newPrice above is oldPrice times discount over 100, rounded up, and the float cast keeps
        // the fraction: 199 at 30 gives 59.7, stored as 60. This is the amount the confirm
        // listener charges.
        price = newPrice;

        String titleString = "%s (Only now!)";
        TextUtils.setFormattedText(titleText, titleString, weapon.getName());

        // The baseline is the gun at GunData's current slot, not this weapon at another level.
        Gun currentWeapon = GameData.getInstance().getGunData()
                .getGun(GameData.getInstance().getGunData().getCurrentSlot());

        // The offered gun's damage and clip are read at weaponIndex, while its fire rate comes
        // from getFireRate with no level.
        int wDamage = currentWeapon.getDamage();
        int dDamage = weapon.getDamageAt(weaponIndex);

        int wClip = currentWeapon.getClipSize();
        int dClip = weapon.getClipAt(weaponIndex);

        int wFireRate = currentWeapon.getFireRate();
        int dFireRate = weapon.getFireRate();

        damageValueText.setText(String.valueOf(dDamage));
        clipValueText.setText(String.valueOf(dClip));
        fireRateValueText.setText(String.valueOf(dFireRate));

        // Differences are shown as magnitudes, and the arrow and colour below give the direction:
        // current damage 40 against offered 55 shows 15 with a green up arrow.
        damageDiffText.setText(String.valueOf(Math.abs(wDamage - dDamage)));
        clipDiffText.setText(String.valueOf(Math.abs(wClip - dClip)));
        fireRateDiffText.setText(String.valueOf(Math.abs(wFireRate - dFireRate)));

        ITextureRegion upArrow = TextureCache.getRegion("up.png");
        ITextureRegion downArrow = TextureCache.getRegion("down.png");

        // show damage
        damageDiffText.setVisible(true);
        // Both are made visible again first, because an earlier call may have hidden them when the
        // values were equal.
        arrowSprites[0].setVisible(true);
        if (dDamage < wDamage) {
            arrowSprites[0].setTextureRegion(downArrow);
            damageDiffText.setColor(DAMAGE_COLOR);
        } else if (dDamage > wDamage) {
            arrowSprites[0].setTextureRegion(upArrow);
            damageDiffText.setColor(INCREASE_COLOR);
        } else {
            // Equal values hide both the number, which would read 0, and the arrow.
            damageDiffText.setVisible(false);
            arrowSprites[0].setVisible(false);
        }

        // show clip
        arrowSprites[1].setVisible(true);
        clipDiffText.setVisible(true);
        if (dClip < wClip) {
            arrowSprites[1].setTextureRegion(downArrow);
            clipDiffText.setColor(DAMAGE_COLOR);
        } else if (dClip > wClip) {
            arrowSprites[1].setTextureRegion(upArrow);
            clipDiffText.setColor(INCREASE_COLOR);
        } else {
            arrowSprites[1].setVisible(false);
            clipDiffText.setVisible(false);

        }

        // show fire rate
        arrowSprites[2].setVisible(true);
        fireRateDiffText.setVisible(true);
        if (dFireRate < wFireRate) {
            arrowSprites[2].setTextureRegion(downArrow);
            fireRateDiffText.setColor(DAMAGE_COLOR);
        } else if (dFireRate > wFireRate) {
            arrowSprites[2].setTextureRegion(upArrow);
            fireRateDiffText.setColor(INCREASE_COLOR);
        } else {
            arrowSprites[2].setVisible(false);
            fireRateDiffText.setVisible(false);
        }

        showPrice(newPrice, oldPrice);
        showDiscount(discount);

        // The badge shows the weapon's icon and stars for weaponIndex.
        selectFrame.setBackground(TextureCache.getRegion(weapon.getIconName()));
        selectFrame.setStars(weaponIndex, 0, false);
    }

    @Override
    public void attachTo(
            Scene scene,
            boolean fromRightToLeft,
            boolean ignore,
            Callback<Void> callback) {
        super.attachTo(scene, fromRightToLeft, ignore, callback);
    }

    @Override
    protected void createContent() {
        // onShow only changes the texts, colours, positions and arrow textures created here.
        createSprites("h_saleoff.png", "weapon_frame3.png");

        // Yes confirms the purchase; No calls back without buying.
        addButton("b_yes.png", new PurchaseConfirmListener(this));
        addButton("b_no.png", new PurchaseCancelListener(this));

        Sprite discountSprite = EntityFactory.createSprite("bg_red.png", panelSprite);
        // The badge sits in the panel's top-right corner, inset 4.5 scaled units from the right
        // and the top.
        discountSprite.setPosition(
                panelSprite.getWidth() - discountSprite.getWidth() - SCALE_FACTOR * 4.5f,
                SCALE_FACTOR * 4.5f);

        titleText = EntityFactory.createText("",
                50, FontCache.getFont("font36.fnt"), panelSprite, 0);
        titleText.setPosition(33f * SCALE_FACTOR, 17f * SCALE_FACTOR);
        titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);

        IFont font = FontCache.getFont("font28.fnt");

        Text damageText = EntityFactory.createText("Damage",
                6, font, panelSprite, 0);

        Text clipText = EntityFactory.createText("Clip",
                4, font, panelSprite, 0);

        Text fireRateText = EntityFactory.createText("Fire Rate",
                9, font, panelSprite, 0);

        damageValueText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        clipValueText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        fireRateValueText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        damageDiffText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        clipDiffText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        fireRateDiffText = EntityFactory.createText("00",
                6, font, panelSprite, 0);

        priceLabel = EntityFactory.createText("",
                50, font, panelSprite, 0);

        // The cash icon and the old price hang off priceLabel, so they move with it when showPrice
        // re-centres it.
        cashIcon = EntityFactory.createSprite("cash_icon.png", priceLabel);

        priceValueText = EntityFactory.createText("0000",
                10, font, priceLabel, 0);
        priceValueText.setY(-30f * SCALE_FACTOR);

        // The bar is 5 units tall; showPrice sets its width and position, and as a child of the
        // old price it follows that text.
        priceBackground = new Rectangle(0, 0, 50, 5, vbo);
        priceBackground.setColor(0.6f, 0, 0);
        priceBackground.setAlpha(0.7f);
        priceValueText.attachChild(priceBackground);

        priceValueText.setAlpha(0.7f);

        float yOffset = 70f * SCALE_FACTOR;

        float spaceX = 160f * SCALE_FACTOR;
        float spaceY = 35f * SCALE_FACTOR;

        // The first column is half of the panel width minus 108 unscaled units: a 600-wide panel
        // gives 246.
        float col1Width = panelSprite.getWidth() - 108f;
        col1Width *= 0.5f;

        selectFrame = new StarRatingBadge(0, 0, TextureCache.getRegion("select_frame1.png"), vbo);
        // The gun badge is centred in that first column at y 74 scaled.
        selectFrame.setPosition(
                (col1Width - selectFrame.getWidth()) * 0.5f,
                74f * SCALE_FACTOR);
        panelSprite.attachChild(selectFrame);

        // Labels sit at col1Width, values 160 scaled units right of it, and differences 70
        // further. At factor 1 with a 600-wide panel these are 246, 406 and 476, with rows at y
        // 70, 105 and 140.
        float values = spaceX + col1Width;
        float removeIcon = 70f * SCALE_FACTOR + values;

        float currentY = yOffset;

        damageText.setPosition(col1Width, currentY);
        damageValueText.setPosition(values, currentY);
        damageDiffText.setPosition(removeIcon, currentY);

        currentY += spaceY;
        clipText.setPosition(col1Width, currentY);
        clipValueText.setPosition(values, currentY);
        clipDiffText.setPosition(removeIcon, currentY);

        currentY += spaceY;
        fireRateText.setPosition(col1Width, currentY);
        fireRateValueText.setPosition(values, currentY);
        fireRateDiffText.setPosition(removeIcon, currentY);

        final VertexBufferObjectManager vbo = RGame.vbo;
        arrowSprites = new RegionSprite[3];
        // Arrows sit 50 scaled units right of the values and 10 lower than their row, between
        // value and difference; up.png is only a starting texture that onShow replaces.
        for (int i = 0; i < arrowSprites.length; i++) {
            arrowSprites[i] = new RegionSprite(TextureCache.getRegion("up.png"), vbo);
            panelSprite.attachChild(arrowSprites[i]);

            arrowSprites[i].setPosition(50f * SCALE_FACTOR + values,
                    i * spaceY + yOffset + 10f * SCALE_FACTOR);
        }

        // Created empty on the red badge; showDiscount fills and places it.
        discountText = EntityFactory.createText("",
                10, font, discountSprite, 0);
    }

    @Override
    public void clearChildScene() {
        // After the child scene is removed, the base popup's prepare runs again with showChild
        // true and no callback.
        super.clearChildScene();

        super.prepare(true, null);
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        // With a child scene attached, only the child is drawn, not this popup's own entities; the
        // lint suppression covers the direct onDraw call.
        Scene childScene = getChildScene();
        if (childScene != null) {
            childScene.onDraw(pGLState, pCamera);
        } else {
            super.onManagedDraw(pGLState, pCamera);
        }
    }
}
