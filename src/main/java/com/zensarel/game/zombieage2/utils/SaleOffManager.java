package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;

/**
 * After every few deaths, offers the best gun the player does not own yet and is near the level
 * for, already upgraded, for part of its price in cash.
 */
public class SaleOffManager {

	/** Deaths between two offers. */
	private static final int DEATHS_PER_OFFER = 3;
	/** The gun comes at this level. */
	private static final int OFFER_LEVEL = 3;
	/** Percent of the price to pay. */
	private static final int PAY_PERCENT = 50;
	/** Coins worth one cash, for pricing a coin gun in cash. */
	private static final int COINS_PER_CASH = 100;

	/** Shows a sale-off. */
	public interface SaleOffListener {
		void onShow(Gun gun, int level, int oldPrice, int payPercent);
	}

	private static SaleOffManager instance;

	public static void initialize() {
		instance = new SaleOffManager();
	}

	public static SaleOffManager getInstance() {
		return instance;
	}

	public void onPlayerDied() {
		DataSave.getInstance().addTotalDeaths(1);
	}

	/** Shows the offer through the listener when one is due; true if shown. */
	public boolean checkSaleOff(SaleOffListener listener) {
		if (DataSave.getInstance().getTotalDeaths() % DEATHS_PER_OFFER != 0) {
			return false;
		}
		int level = GameData.getInstance().getLevel();
		Gun offer = null;
		for (Gun gun : Gun.ALL) {
			if (!gun.isOwned() && gun.getRequiredLevel() <= level + 2
					&& (offer == null || gun.getRequiredLevel() >= offer.getRequiredLevel())) {
				offer = gun;
			}
		}
		if (offer == null) {
			return false;
		}
		int price = offer.isCashCost() ? offer.getPrice() : offer.getPrice() / COINS_PER_CASH;
		listener.onShow(offer, OFFER_LEVEL, price * OFFER_LEVEL, PAY_PERCENT);
		return true;
	}
}
