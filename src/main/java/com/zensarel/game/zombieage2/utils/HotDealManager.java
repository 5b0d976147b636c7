/*
 * Runs one timed cash-pack offer whose state is persisted through DataSave. refresh() reloads or
 * rolls a deal from the saved spawn time, duration and cooldown, writing new state through spawn()
 * or resetState(). start() and update() then drive a countdown that feeds a single listener.
 * canShow() attaches that listener and locks further showing. claim() either starts a purchase
 * through PurchaseHelper, whose HotDealLoadCallback reports back through the listener field, or
 * tells the listener the deal is gone; initialize() must run before getInstance() returns an
 * instance.
 */
package com.zensarel.game.zombieage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;

public class HotDealManager {
	/**
	 * The deal ending and the lack of a deal both cancel by default.
	 */
	public interface HotDealListener {
		/** The deal ran out. */
		default void applySelection() {
			onCancel();
		}

		/** There is no deal. */
		default void isAvailable() {
			onCancel();
		}

		default void onCancel() {
		}

		/** The deal was bought. */
		void onDismiss();

		void setTimeLeft(String str);
	}

	/**
	 * Stays null until initialize() runs. getInstance() never creates it.
	 */
	private static HotDealManager instance;
	private long duration;
	private int discount;
	private CountdownTimer timer = new CountdownTimer();
	/**
	 * Start of the current deal or miss, on the same millisecond clock as
	 * GameData.getRemainingTime(); 0 selects the first-deal tables and duration.
	 */
	private long lastSpawnTime;
	/**
	 * Package-visible so HotDealLoadCallback can notify it after a purchase; addListener()
	 * replaces it, never adds.
	 */
	HotDealListener listener;
	private StoreProduct product;
	private long loadingTime;
	/**
	 * Only incremented, by each successful canShow(), so after one shown deal isUnlocked() stays
	 * false for this instance.
	 */
	private int lockCount;

	private HotDealManager() {
	}

	public static void initialize() {
		instance = new HotDealManager();
	}

	/**
	 * Debug gives one minute; otherwise the first deal (lastSpawnTime still 0) lasts 60 minutes
	 * and later ones 30. spawn() calls this before overwriting lastSpawnTime.
	 */
	private long durationFor(int packId) {
		if (GameConfig.debug) {
			return 1 * 60 * 1000;
		}

		return lastSpawnTime == 0 ? 60 * 60 * 1000 : 30 * 60 * 1000;
	}

	public static HotDealManager getInstance() {
		return instance;
	}

	private int discountFor(int packId) {
		return 100;
	}

	/**
	 * Tier comes from the paid IAP count, the roll is 0-99. With lastSpawnTime at 0 every tier
	 * returns a pack, e.g. count 3 and roll 60 give CASH_PACK_4; later rolls return null for 80-99
	 * below 5, 75-99 below 10 and 60-99 from 10 up, which refresh() turns into resetState(). Debug
	 * replaces null with CASH_PACK_1.
	 */
	private StoreProduct pickProduct() {
		StoreProduct pick = null;

		int level = DataSave.getInstance().getIapPaidQuantity();
		if (lastSpawnTime == 0) {
			if (level < 5) {
				int ret = MathUtils.random(0, 99);
				if (ret < 25) {
					pick = StoreProduct.CASH_PACK_2;
				} else if (ret < 50) {
					pick = StoreProduct.CASH_PACK_3;
				} else if (ret < 75) {
					pick = StoreProduct.CASH_PACK_4;
				} else {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 10) {
				int ret = MathUtils.random(0, 99);
				if (ret < 33) {
					pick = StoreProduct.CASH_PACK_3;
				} else if (ret < 66) {
					pick = StoreProduct.CASH_PACK_4;
				} else {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 20) {
				int ret = MathUtils.random(0, 99);
				if (ret < 50) {
					pick = StoreProduct.CASH_PACK_4;
				} else {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 50) {
				int ret = MathUtils.random(0, 99);
				if (ret < 50) {
					pick = StoreProduct.CASH_PACK_4;
				} else {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else {
				pick = StoreProduct.CASH_PACK_5;
			}
		}
		else {
			if (level < 5) {
				int ret = MathUtils.random(0, 99);
				if (ret < 20) {
					pick = StoreProduct.CASH_PACK_2;
				} else if (ret < 40) {
					pick = StoreProduct.CASH_PACK_3;
				} else if (ret < 60) {
					pick = StoreProduct.CASH_PACK_4;
				} else if (ret < 80) {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 10) {
				int ret = MathUtils.random(0, 99);
				if (ret < 25) {
					pick = StoreProduct.CASH_PACK_3;
				} else if (ret < 50) {
					pick = StoreProduct.CASH_PACK_4;
				} else if (ret < 75) {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 20) {
				int ret = MathUtils.random(0, 99);
				if (ret < 30) {
					pick = StoreProduct.CASH_PACK_4;
				} else if (ret < 60) {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else if (level < 50) {
				int ret = MathUtils.random(0, 99);
				if (ret < 30) {
					pick = StoreProduct.CASH_PACK_4;
				} else if (ret < 60) {
					pick = StoreProduct.CASH_PACK_5;
				}
			} else {
				int ret = MathUtils.random(0, 99);
				if (ret < 30) {
					pick = StoreProduct.CASH_PACK_4;
				} else if (ret < 60) {
					pick = StoreProduct.CASH_PACK_5;
				}
			}
		}

		if (pick == null && GameConfig.debug) {
			pick = StoreProduct.CASH_PACK_1;
		}
		return pick;
	}

	private long computeRemainingTime() {
		long remainTime = 0;
		long currentTime = GameData.getInstance().getRemainingTime();
		Logger.info("HotDealUtils::getRemainTime() isDirty ", currentTime <= 0);
		long dt = currentTime - lastSpawnTime;
		remainTime = duration - dt;
		// A clock earlier than the spawn makes the remainder exceed duration, so it is zeroed too.
		// Example: duration 1,800,000, spawn at 1,000,000, now 1,600,000 leaves 1,200,000; now
		// 900,000 gives 1,900,000, clamped to 0.
		if (remainTime <= 0 || remainTime > duration) {
			remainTime = 0;
		}
		Logger.info("HotDealUtils::getRemainTime() remain ", remainTime);
		return remainTime;
	}

	private boolean isAvailable() {
		boolean available = true;
		if (product != null) {
			boolean purchased = DataSave.getInstance().isHotDealPurchased();
			Logger.info("HotDealUtils::isHotDealAvailable() - purchased = ", purchased);
			if (purchased || computeRemainingTime() <= 0) {
				available = false;
			}
		} else {
			available = false;
		}

		return available;
	}

	private boolean canSpawn() {
		return true;
	}

	/**
	 * Cooldown counted from lastSpawnTime before refresh() may roll another deal: 2 minutes in
	 * debug, otherwise 12 hours.
	 */
	public long getLoadingTime(int packId) {
		if (GameConfig.debug) {
			return 2 * 60 * 1000;
		}

		return 12 * 60 * 60 * 1000L;
	}

	/**
	 * Once the timer stops, applySelection() is sent on every later call, so the listener hears it
	 * repeatedly while the timer stays stopped.
	 */
	public void update(float pSecondsElapsed) {
		if (timer.tick(pSecondsElapsed)) {
			if (listener != null) {
				listener.setTimeLeft(timer.formatTime());
			}
		}

		if (!timer.isRunning()) {
			if (listener != null) {
				listener.applySelection();
			}
		}
	}

	/**
	 * Records a roll with no pack: storing the spawn time and cooldown and setting the purchased
	 * flag means refresh() reloads no stored pack and rolls nothing until loadingTime has passed.
	 */
	public void resetState(long currentTime) {
		product = null;
		loadingTime = getLoadingTime(-1);
		lastSpawnTime = currentTime;

		DataSave dataSave = DataSave.getInstance();
		dataSave.setSyncEnabled(false);
		dataSave.setLastPlayedTime(lastSpawnTime);
		dataSave.setHotDealPurchased2(true);
		dataSave.setLastPromptTime(loadingTime);
		dataSave.commitAll();
	}

	/**
	 * Persists the id and discount with the purchased flag cleared, so a refresh() within the
	 * duration reloads this same pack.
	 */
	public void spawn(StoreProduct pack, long currentTime) {
		product = pack;
		duration = durationFor(product.getId());
		discount = discountFor(product.getId());
		loadingTime = getLoadingTime(product.getId());
		lastSpawnTime = currentTime;

		DataSave dataSave = DataSave.getInstance();
		dataSave.setSyncEnabled(false);
		dataSave.setLastPlayedTime(lastSpawnTime);
		dataSave.setSessionStartTime(duration);
		dataSave.setSelectedIndex(product.getId());
		dataSave.setHotDealPurchased2(false);
		dataSave.setSessionCount(discount);
		dataSave.setLastPromptTime(loadingTime);
		dataSave.commitAll();
	}

	public void addListener(HotDealListener listener) {
		this.listener = listener;
	}

	/**
	 * On success binds the listener, syncs the countdown and locks, so every later call returns
	 * false.
	 */
	public boolean canShow(HotDealListener listener) {
		if (isUnlocked() && isAvailable()) {
			addListener(listener);
			start();
			lock();
			return true;
		}

		return false;
	}

	public boolean isUnlocked() {
		return lockCount <= 0;
	}

	public int getDiscount() {
		return discount;
	}

	public int getBonusAmount() {
		return discount;
	}

	public StoreProduct getOffer() {
		return isAvailable() ? product : null;
	}

	public StoreProduct getCurrentDeal() {
		return getOffer();
	}

	public void refresh() {
		if (!GameData.getInstance().isTutorialOver()) {
			Logger.info("HotDealUtils::load() tutorial isn't completed");
			return;
		}

		if (RGame.getContext().getGameRef().getPlayTime() < 5) {
			Logger.info("HotDealUtils::load() - playTime < 10");
			return;
		}

		product = null;

		long currentTime = GameData.getInstance().getRemainingTime();

		Logger.info("HotDealUtils::load() currentTime", currentTime);
		if (currentTime > 0) {

			boolean bCanSpawn = canSpawn();

			DataSave dataSave = DataSave.getInstance();
			lastSpawnTime = dataSave.getLastPlayedTime();
			duration = dataSave.getLastSessionTime();
			loadingTime = dataSave.getLastPromptTime();
			long dt = currentTime - lastSpawnTime;
			Logger.info("HotDealUtils::load() dt", dt, "mLastTimeSpawnHotDeal", lastSpawnTime, "mHotDealDuration", duration,
					"mLoadingTime", loadingTime);
			// Example with 30-minute duration and 12-hour cooldown: 10 minutes after the spawn the
			// stored pack reloads unless bought, after 2 hours nothing shows, after 13 hours a new
			// pack is rolled.
			if (dt < 0) {
				Logger.info("HotDealUtils::load() dt < 0");
			} else {

				if (dt < duration) {
					if (dataSave.isHotDealPurchased()) {
						Logger.info("HotDealUtils::load() purchased");
					} else {
						// load old Pack
						int id = dataSave.getSelectedIndex();
						product = StoreProduct.findById(id);
						discount = dataSave.getSessionCount();
						Logger.info("HotDealUtils::load() loadOLDpack id", product.getId(), "mDiscount", discount);
					}
				} else {
					// push new Pack if possible
					if (bCanSpawn) {
						if (dt < loadingTime) {
							Logger.info("HotDealUtils::load() stillInLoadingTime mLoadingTime = ", loadingTime);
						} else {
							StoreProduct pick = pickProduct();
							if (pick != null) {
								spawn(pick, currentTime);
								Logger.info("HotDealUtils::load() pushNewPack id", product.getId(), "mDiscount", discount, "mHotDealDuration", duration,
										"mLoadingTime", loadingTime);
								Logger.info("HotDealUtils::load() - purchased = ", DataSave.getInstance().isHotDealPurchased());
							} else {
								resetState(currentTime);
								Logger.info("HotDealUtils::load() You're not so lucky baby!!!");
							}
						}
					}
				}
			}
		}

		start();
	}

	public void claim() {
		StoreProduct pack = getOffer();
		if (pack != null) {
			if (!DataSave.getInstance().isHotDealPurchased()) {
				// discount / 100f turns the stored percent into the factor for purchase(); the
				// fixed 100 gives 1.0.
				PurchaseHelper.purchase(pack, new HotDealLoadCallback(this, pack), discount / 100f);
			} else if (listener != null) {
				listener.applySelection();
			}
		} else {
			if (listener != null) {

				listener.isAvailable();
			}
		}
	}

	public void dismiss() {
		claim();
	}

	public void lock() {
		lockCount++;
	}

	public void start() {
		if (isAvailable()) {
			timer.setFromMillis(computeRemainingTime());
		} else {
			timer.setFromMillis(0);
		}
		if (listener != null) {
			listener.setTimeLeft(timer.formatTime());
		}
	}
}
