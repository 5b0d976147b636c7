/*
 * A popup that shows a hot-deal offer at a price raised by an extra percent, and keeps the shared
 * HotDealManager ticking while it is shown. showBuyPrompt fills in the offer, discount, price
 * label and timer, then pushes one second into the manager; after that, onManagedUpdate feeds the
 * manager real frame time. The buy button's click goes to UtilsResetCallback, which dismisses the
 * manager's deal, and dismiss, cancel and close each call back().
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextUtils;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.HotDealManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;

public class BuyDialog extends SpecialDealDialog implements HotDealManager.HotDealListener {
	public BuyDialog() {
		super(45);
		// Any update handlers present after the superclass constructor are removed, so only the
		// updates driven from onManagedUpdate below run.
		clearUpdateHandlers();
		buyButton.setListener(new UtilsResetCallback(this));
	}

	public BuyDialog showBuyPrompt(StoreProduct offer, int percent) {
		setOffer(offer, true);

		FlurryUtils.logHotDealShow(offer);

		// the shown discount is the larger of the base bonus and the combined coin and cash bonus, plus the extra percent
		int bonus = offer.getCoinBonusPercent() + offer.getCashBonusPercent();
		setDiscount((offer.getBonusPercent() > bonus ? offer.getBonusPercent() : bonus) + percent);

		// The cash amount is scaled up by percent and truncated toward zero: a cash amount of 200
		// with percent 25 gives 250, and 99 with percent 10 gives 108.9, which becomes 108.
		int newPrice = (int) (offer.getCashAmount() * (1.0f + percent / 100f));
		TextUtils.setFormattedText(buyLabel, "Buy         %d for only ", newPrice);
		offerView.setPosition(buyLabel.getX() + buyLabel.getWidth() + 3 * RGame.SCALE_FACTOR,
				buyLabel.getY());

		timeLeftText.setVisible(true);
		timeLeftLabel.setVisible(true);

		// The price text is hidden whenever the raised price does not exceed cash plus coin
		// amounts; for example, 250 against 200 cash and 100 coins hides it.
		if (newPrice <= offer.getCashAmount() + offer.getCoinAmount()) {
			priceText.setVisible(false);
		}

		HotDealManager.getInstance().update(1);

		return this;
	}

	@Override
	public void setTimeLeft(String timeLeft) {
		TextUtils.setTruncatedText(timeLeftText, timeLeft);
	}

	@Override
	public void clearChildScene() {
		super.clearChildScene();
		super.prepare(true, null);
	}

	@Override
	public void onDismiss() {
		back();
	}

	@Override
	public void onCancel() {
		back();
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// While a child scene is attached, only the child is drawn and this dialog underneath is
		// skipped.
		Scene currentChild = getChildScene();
		if (currentChild != null) {
			currentChild.onDraw(pGLState, pCamera);
		} else {
			super.onManagedDraw(pGLState, pCamera);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		HotDealManager.getInstance().update(pSecondsElapsed);
	}

	public void onClose() {
		back();
	}
}
