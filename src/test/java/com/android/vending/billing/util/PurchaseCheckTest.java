/*
 * Checks under Robolectric that a purchase the store reports as paid is credited only if the
 * server check agrees, and that the map opens the right offer popup. The purchase tests start
 * GameServers on port 0, point the settings at it, set IabHelper.nextPurchasePaid, then pump the
 * main looper until a failure shows. The map tests build MainActivity with AsyncTask work run
 * inline, drive the engine with step, and read the map's child scene to see which popup opened.
 */
package com.android.vending.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.GameSettings;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.billing.PurchaseManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.popup.MapScene;
import com.zensarel.game.zombieage2.popup.SpecialDealDialog;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;
import com.zensarel.game.zombieage2.utils.HotDealManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stand.server.GameServers;

/**
 * The store's offers on the map, and a purchase the store says is paid, which still needs the server's
 * check.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {
	@Test
	public void aPaidPurchaseIsNotVerifiedAndNothingIsCredited() throws Exception {
		// The purchase check goes to this server; it is stopped again before the assertions,
		// whether or not a failure came.
		GameServers.pointSettingsAt(GameServers.start(0));
		// A thread-safe list, since the wait loop below reads it while reporter calls may add to
		// it.
		final List<String> failures = new CopyOnWriteArrayList<String>();
		final List<String> credited = new CopyOnWriteArrayList<String>();
		PurchaseManager.init(Robolectric.buildActivity(Activity.class).setup().get());
		// The store will answer the next purchase as paid, so only the server check can refuse it.
		IabHelper.nextPurchasePaid = true;
		// logEvent collects failure messages, and logEventValue collects anything credited.
		PurchaseManager.getInstance().showPromo("coin_pack_1", new PromoReporter() {
			@Override
			public void logEvent(String pEventId) {
				failures.add(pEventId);
			}

			@Override
			public void logEventValue(String pEventId, float pValue) {
				credited.add(pEventId);
			}
		}, 0f);
		// At most 200 rounds of idling plus a 50 ms sleep, about ten seconds. If no failure
		// arrives, the equality check below fails on an empty list.
		for (int i = 0; i < 200 && failures.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		GameServers.stop();
		assertEquals(Collections.singletonList("Invalid value, IAB might be hacked."), failures);
		assertTrue(credited.isEmpty());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void aPayingPlayerIsOfferedTheHotDealOnTheMapAndItsPaidBuyIsStillChecked() throws Exception {
		GameServers.pointSettingsAt(GameServers.start(0));
		// This start is the fifth launch, the least that lets a hot deal spawn.
		for (int i = 0; i < 4; i++) {
			new GameSettings(RuntimeEnvironment.getApplication());
		}
		// AsyncTask work runs at once on the calling thread, so loading ends within setup and the
		// idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		GameData data = GameData.getInstance();
		data.completeTutorial();
		// 50 paid packs: the deal is then always the biggest pack, whose price fits the cap.
		for (int i = 0; i < 50; i++) {
			PurchaseHelper.getInstance().logEventValue(StoreProduct.CASH_PACK_1.getPackageName(), 0);
		}
		// Back in the game, the server time comes again and the deal is drawn.
		game.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		MapScene map = SceneManager.findSceneByClass(MapScene.class);
		SceneManager.showScene(map, true, null);
		// Three simulated seconds, 180 frames, give the map time to open its popup.
		step(game.get(), 3);
		// Scene 45 must be the popup now open on the map, and its offer must be the biggest pack.
		BaseScene deal = SceneManager.getScene2(45);
		assertSame(deal, map.getChildScene());
		assertSame(StoreProduct.CASH_PACK_5, HotDealManager.getInstance().getOffer());

		int cash = data.getCashCount();
		IabHelper.nextPurchasePaid = true;
		// The buy button is private and is read by reflection, so renaming that field breaks this
		// test.
		Field buy = SpecialDealDialog.class.getDeclaredField("buyButton");
		buy.setAccessible(true);
		TouchButton button = (TouchButton) buy.get(deal);
		// The button's centre in scene coordinates; a down then an up there is taken as a click.
		float[] at = button.convertLocalToSceneCoordinates(button.getWidth() / 2, button.getHeight() / 2);
		deal.onSceneTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_DOWN, 0, null));
		deal.onSceneTouchEvent(TouchEvent.obtain(at[0], at[1], TouchEvent.ACTION_UP, 0, null));
		// Waits for the first toast, bounded as in the first test.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		GameServers.stop();
		// One more second lets the scene react to the refusal before the checks.
		step(game.get(), 1);
		// The store said paid, the server check refused it: no cash, and the deal is still on.
		assertEquals("Invalid value, IAB might be hacked.", ShadowToast.getTextOfLatestToast());
		assertEquals(cash, data.getCashCount());
		assertSame(deal, map.getChildScene());
		assertSame(StoreProduct.CASH_PACK_5, HotDealManager.getInstance().getOffer());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void aStorePriceBelowTheListPriceMakesTheDailyPackASpecialDealOnTheMap() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		GameData.getInstance().completeTutorial();
		// The store's prices, as its inventory gives them: the daily coins at half the reference pack.
		StoreProduct.REF_PACK.init("$0.99", 990000, "USD");
		StoreProduct.DAILY_COIN.init("$0.49", 490000, "USD");
		try {
			MapScene map = SceneManager.findSceneByClass(MapScene.class);
			SceneManager.showScene(map, true, null);
			step(game.get(), 3);
			assertSame(SceneManager.getScene2(48), map.getChildScene());
			assertTrue(StoreProduct.DAILY_COIN.getDiscountPercent() > StoreProduct.DAILY_COIN.getCoinBonusPercent());
		} finally {
			// Runs in finally so that later tests see both products without prices, even when an
			// assertion fails.
			StoreProduct.REF_PACK.init("", 0, "");
			StoreProduct.DAILY_COIN.init("", 0, "");
		}
	}

	/**
	 * Each simulated second is 60 frames. In each frame the looper runs due work, then the engine
	 * steps 1/60 s, so step(game, 3) is 180 frames.
	 */
	private static void step(Activity pGame, int pSeconds) {
		for (int i = 0; i < pSeconds * 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			((BaseGameActivity) pGame).getEngine().step(1 / 60f);
		}
	}
}
