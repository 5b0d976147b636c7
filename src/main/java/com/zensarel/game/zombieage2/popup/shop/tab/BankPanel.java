package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.shop.ShopCarousel;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * The bank: the store's coin packs, then its cash packs, each bought through the store. In cash
 * mode the bank opens on the first cash pack. Arrows on each side step through the packs.
 */
public class BankPanel extends ShopPanel implements TouchButton.ClickListener {

	/**
	 * The two arrows beside the bank's carousel.
	 */
	public static class Navigation {
		private final TouchButton left;
		private final TouchButton right;

		Navigation(TouchButton pLeft, TouchButton pRight) {
			left = pLeft;
			right = pRight;
		}

		public TouchButton getLeft() {
			return left;
		}

		public TouchButton getRight() {
			return right;
		}
	}

	private ShopCarousel<FreeCashPanel> carousel;
	private Navigation navigation;
	private boolean cashMode;

	public BankPanel() {
		float w = 725 * RGame.SCALE_FACTOR;
		carousel = new ShopCarousel<FreeCashPanel>(w);
		carousel.setX(RGame.CAMERA_WIDTH * 0.5f - w * 0.5f);
		PooledList<FreeCashPanel> cards = new PackCardList();
		cards.setCount(StoreProduct.ALL_PRODUCTS.size);
		carousel.setItemSource(cards);
		attachChild(carousel);

		TouchButton left = new TouchButton(0, 0, TextureCache.getRegion("b_left.png"), RGame.vbo);
		left.setPosition(carousel.getX() - left.getWidth(), 165 * RGame.SCALE_FACTOR - left.getHeight() * 0.5f);
		left.setListener(this);
		attachChild(left);
		TouchButton right = new TouchButton(0, 0, TextureCache.getRegion("b_right.png"), RGame.vbo);
		right.setPosition(carousel.getX() + w, left.getY());
		right.setListener(this);
		attachChild(right);
		navigation = new Navigation(left, right);
	}

	@Override
	public CardCarousel<FreeCashPanel> getCarousel() {
		return carousel;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	/**
	 * Whether the next show opens on the cash packs rather than the first pack.
	 */
	public void setCashMode(boolean pCashMode) {
		cashMode = pCashMode;
	}

	public boolean hasItems() {
		return carousel.getItemSource().size() > 0;
	}

	public int getSelectedIndex() {
		return carousel.getSelectedIndex();
	}

	@Override
	public void show(Callback<Void> pOnShown, int pItemIndex) {
		super.show(pOnShown, cashMode ? StoreProduct.ALL_PRODUCTS.indexOf(StoreProduct.DAILY_CASH, true) : pItemIndex);
	}

	@Override
	protected void refreshCards() {
		PooledList<FreeCashPanel> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).setItem(StoreProduct.ALL_PRODUCTS.get(i));
		}
	}

	@Override
	protected void registerTouchAreas(Scene pScene) {
		pScene.registerTouchArea(navigation.getLeft());
		pScene.registerTouchArea(navigation.getRight());
		PooledList<FreeCashPanel> cards = carousel.getItemSource();
		for (int i = 0; i < cards.size(); i++) {
			cards.getItem(i).attachButton(pScene, new PackBuyListener(cards.getItem(i)));
		}
	}

	@Override
	public void onClicked(TouchButton pButton) {
		carousel.moveSelection(pButton == navigation.getLeft() ? -1 : 1, true);
	}
}
