/*
 * Builds the bank tab around one carousel whose item source is the free-cash card followed by one
 * pack card per store product, so card i (from 1) shows product i - 1. Touch areas and button
 * listeners are wired when the panel is attached to a scene, and every show rebinds the pack cards
 * before scrolling.
 */
package com.zensarel.game.zombieage2.popup.shop.tab;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.FreeCashCard;
import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.shop.ShopCarousel;
import com.zensarel.game.zombieage2.popup.shop.ShopPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

/**
 * The bank: the "Free Cash!" card, whose button opens the offer wall (or, while there is a hot
 * deal, shows the deal), then the store's coin packs, then its cash packs, each bought through the
 * store. In cash mode the bank opens on the first cash pack. Arrows on each side step through the
 * cards.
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

	private ShopCarousel<SelectorSprite> carousel;
	private FreeCashCard freeCash;
	private Navigation navigation;
	private boolean cashMode;

	public BankPanel() {
		float w = 725 * RGame.SCALE_FACTOR;
		carousel = new ShopCarousel<SelectorSprite>(w);
		carousel.setX(RGame.CAMERA_WIDTH * 0.5f - w * 0.5f);
		PooledList<SelectorSprite> cards = new PackCardList();
		freeCash = new FreeCashCard();
		// The free-cash card is added before the count is set, so it takes position 0, and a count
		// of ALL_PRODUCTS.size + 1 leaves one place for each product after it.
		cards.addItem(freeCash);
		cards.setCount(StoreProduct.ALL_PRODUCTS.size + 1);
		carousel.setItemSource(cards);
		attachChild(carousel);

		TouchButton left = new TouchButton(0, 0, TextureCache.getRegion("b_left.png"), RGame.vbo);
		// 165 scaled units is half of the carousel's 330-unit height, so the arrow is centred
		// vertically on the cards.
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
	public CardCarousel<SelectorSprite> getCarousel() {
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
		// The index of DAILY_CASH in the product list, found by identity, is shifted by one for
		// the free-cash card at position 0. With DAILY_CASH at index 4, the carousel opens on card
		// 5, which shows DAILY_CASH; outside cash mode the caller's index is used.
		super.show(pOnShown, cashMode ? StoreProduct.ALL_PRODUCTS.indexOf(StoreProduct.DAILY_CASH, true) + 1 : pItemIndex);
	}

	@Override
	protected void refreshCards() {
		freeCash.bindCallback(null);
		PooledList<SelectorSprite> cards = carousel.getItemSource();
		// Starts at 1 to skip the free-cash card; every later card is cast to FreeCashPanel and
		// given product i - 1.
		for (int i = 1; i < cards.size(); i++) {
			((FreeCashPanel) cards.getItem(i)).setItem(StoreProduct.ALL_PRODUCTS.get(i - 1));
		}
	}

	@Override
	protected void registerTouchAreas(Scene pScene) {
		pScene.registerTouchArea(navigation.getLeft());
		pScene.registerTouchArea(navigation.getRight());
		freeCash.onSceneAttached(pScene);
		// Routing the free-cash button to this panel is what lets onClicked tell it apart from the
		// arrows.
		freeCash.getPurchaseButton().setListener(this);
		PooledList<SelectorSprite> cards = carousel.getItemSource();
		for (int i = 1; i < cards.size(); i++) {
			FreeCashPanel card = (FreeCashPanel) cards.getItem(i);
			card.attachButton(pScene, new PackBuyListener(card));
		}
	}

	@Override
	public void onClicked(TouchButton pButton) {
		if (pButton == freeCash.getPurchaseButton()) {
			TapjoyUtils.showOfferWall();
			return;
		}
		// Any other button is an arrow: left steps the selection back one card, right steps it
		// forward one.
		carousel.moveSelection(pButton == navigation.getLeft() ? -1 : 1, true);
	}
}
