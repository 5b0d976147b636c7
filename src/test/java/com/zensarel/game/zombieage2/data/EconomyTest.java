/*
 * Runs the real MainActivity with AsyncTasks queued and drained each frame, then drives the game's
 * singletons (GameData, AdManager, QuestManager, PurchaseHelper, SceneManager, DataSave) directly.
 * It checks that owned guns, items, characters, levels and missions read back after
 * GameData.create, that buying and upgrading take the exact price and are refused one coin short,
 * that goals and the daily hunt pay once, and that ad, offer-wall and achievement rewards arrive.
 * Several tests call launch again to rebuild the activity over the saved state, and some set or
 * read private fields of library classes by reflection.
 */
package com.zensarel.game.zombieage2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Games;
import com.tapjoy.Tapjoy;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.popup.UpgradePopup;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.popup.shop.billing.PurchaseHelper;
import com.zensarel.game.zombieage2.quest.QuestList;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.quest.ScheduledKillQuest;
import com.zensarel.game.zombieage2.utils.AdColonyUtils;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombiemod.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Set;

import stand.server.GameServers;

/** What the player owns and earns: kept across a restart, and the daily goals paid once done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class EconomyTest {
	/**
	 * AsyncTask bodies wait here until frames drains them; the looper is not idled between tasks.
	 */
	private final ArrayDeque<Runnable> work = new ArrayDeque<Runnable>();
	private GameData data;
	private BaseGameActivity game;

	@Before
	public void start() {
		// Set before the first launch; later launch calls in a test queue their tasks here too.
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		launch();
	}

	private void launch() {
		game = (BaseGameActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
		// One second of frames runs the queued loading before data is taken from
		// GameData.getInstance.
		frames(60);
		data = GameData.getInstance();
	}

	private void frames(int pCount) {
		for (int i = 0; i < pCount; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			while (!work.isEmpty()) {
				work.poll().run();
			}
			game.getEngine().step(1 / 60f);
		}
	}

	@Test
	public void progressIsKeptAcrossARestart() {
		// Gun 3 at level 2 with its score raised, 3 of item 1 equipped in slot 0, character 2
		// bought, exp up to threshold 1 and a completed mission task; each must read back from
		// storage.
		Gun.get(3).purchase(2);
		data.getGunData().addScore(3);
		data.getCharData().getItem(1).addAmount(3, true);
		data.getCharData().equip(1, 0);
		CharacterData.ALL[2].purchase();
		data.addExp(CharacterData.LEVEL_THRESHOLDS[1]);
		Mission mission = AdManager.getInstance().getMission(0, 0);
		mission.getTasks()[0].setCompleted(true);
		mission.setCompleted(true);

		// create builds a new instance from stored data rather than returning the current one, as
		// assertNotSame checks.
		GameData reloaded = GameData.create();
		assertNotSame(data, reloaded);
		assertEquals(2, Gun.get(3).getLevel());
		assertTrue(reloaded.getGunData().indexOfId(3) >= 0);
		assertEquals(3, reloaded.getCharData().getItem(1).getAmount());
		assertEquals(0, reloaded.getCharData().indexOfId(1));
		assertTrue(CharacterData.ALL[2].isOwned());
		assertFalse(CharacterData.ALL[3].isOwned());
		assertEquals(3, reloaded.getLevel());
		// The task is cleared in memory only; load must bring back the stored state, giving a
		// count of 2.
		mission.getTasks()[0].forceCompleted(false);
		mission.load();
		assertEquals(2, mission.countCompleted());
	}

	@Test
	public void anItemIsRefusedWithoutTheCoinsAndBoughtWithThem() {
		WeaponCard card = new WeaponCard();
		CharacterSlot kit = data.getCharData().getItem(1);
		card.setData(kit);
		TouchButton buy = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), RGame.vbo);
		// One coin short, the click buys nothing and opens scene 30 over scene 22; at the exact
		// price it buys one and leaves 0 coins.
		data.setCoins(kit.getPrice() - 1);
		card.onClicked(buy);
		assertEquals(0, kit.getAmount());
		assertSame(SceneManager.getScene2(30), SceneManager.getScene2(22).getChildScene());
		data.setCoins(kit.getPrice());
		card.onClicked(buy);
		assertEquals(1, kit.getAmount());
		assertEquals(0, data.getCoinCount());
	}

	@Test
	public void anUpgradeRaisesTheLevelWithTheCoinsAndIsRefusedWithout() {
		UpgradePopup popup = (UpgradePopup) SceneManager.getScene2(24);
		Gun pistol = Gun.get(0);
		popup.setUpgradeItem(pistol);
		TouchButton upgrade = null;
		// The popup's children are scanned two levels deep, and the last TouchButton found is
		// taken as the upgrade button.
		for (int i = 0; i < popup.getChildCount(); i++) {
			for (int j = 0; j < popup.getChildByIndex(i).getChildCount(); j++) {
				if (popup.getChildByIndex(i).getChildByIndex(j) instanceof TouchButton) {
					upgrade = (TouchButton) popup.getChildByIndex(i).getChildByIndex(j);
				}
			}
		}
		data.setCoins(pistol.getPrice());
		popup.onClicked(upgrade);
		assertEquals(2, pistol.getLevel());
		assertEquals(0, data.getCoinCount());
		data.setCoins(pistol.getPrice() - 1);
		popup.onClicked(upgrade);
		assertEquals(2, pistol.getLevel());
		// A GameData freshly created from storage reads level 2 on its current gun, so the upgrade
		// was saved.
		assertEquals(2, GameData.create().getGunData().getCurrentGun().getLevel());
	}

	@Test
	public void killsFinishAGoalThatIsThenSwappedForTheNext() {
		QuestList goals = QuestManager.getInstance().getQuestList();
		AbstractQuest<QuestProgress, QuestStats> first = goals.getGoals().getQuests().get(0);
		// getStatus reads as progress/target, so the part after '/' is the number of kills needed.
		int target = Integer.parseInt(first.getStatus().split("/")[1]);
		for (int i = 0; i < target; i++) {
			QuestManager.getInstance().onZombieKilled(0);
		}
		assertTrue(first.isDone());
		// replaceWithNext must take the finished quest out of the list, checked by identity, and
		// put in a new one that is not done.
		AbstractQuest<QuestProgress, QuestStats> next = goals.replaceWithNext(first);
		assertFalse(goals.getGoals().getQuests().contains(first, true));
		assertTrue(goals.getGoals().getQuests().contains(next, true));
		assertFalse(next.isDone());
	}

	@Test
	public void aMetDailyHuntPaysItsRewardOnce() throws Exception {
		// The hunt counts only once the server's time is known, from a start with the server up.
		GameServers.pointSettingsAt(GameServers.start(0));
		// Launching again with settings pointed at a running server lets the start learn the
		// server's time; the server is stopped once launch's frames have run.
		launch();
		GameServers.stop();
		QuestManager quests = QuestManager.getInstance();
		quests.resetDaily();
		ScheduledKillQuest hunt = quests.getDailyQuestState();
		int target = Integer.parseInt(hunt.getStatus().split("/")[1]);
		int coins = data.getCoinCount();
		// target + 1 kills of the hunt's type: the extra kill checks that the 2000 coins are paid
		// once, not again.
		for (int i = 0; i <= target; i++) {
			quests.onZombieKilled(hunt.getZombieType());
		}
		assertTrue(hunt.isDone());
		assertEquals(coins + 2000, data.getCoinCount());
	}

	@Test
	public void anUnpaidPurchaseGivesNothingAndAPaidOneGivesThePackAndTheFirstBundle() throws Exception {
		int cash = data.getCashCount();
		PurchaseHelper.purchase(StoreProduct.CASH_PACK_1, PurchaseHelper.getInstance());
		// The failure arrives off the main thread, so this polls up to 200 times, 10 ms apart,
		// idling the main looper until a toast shows.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
		assertEquals(cash, data.getCashCount());

		int gloves = data.getCharData().getItem(3).getAmount();
		// logEventValue is the paid path: it must add the pack's total cash and 2 of item 3.
		PurchaseHelper.getInstance().logEventValue(StoreProduct.CASH_PACK_1.getPackageName(), 0);
		assertEquals(cash + StoreProduct.CASH_PACK_1.getTotalCash(), data.getCashCount());
		assertEquals(gloves + 2, data.getCharData().getItem(3).getAmount());
	}

	@Test
	public void aVideoWatchedAfterARestartPaysOnce() {
		// After the relaunch, one watched video must pay 2 cash and leave one visit counted on
		// DataSave.
		launch();
		int cash = data.getCashCount();
		AdColonyUtils.isAdReady();
		AdColonyUtils.showAd(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(cash + 2, data.getCashCount());
		assertEquals(1, DataSave.getInstance().getVisitCount());
	}

	@Test
	public void offerWallCashShowsOnceOverTheMapWhenAPopupThereCloses() throws Exception {
		int cash = data.getCashCount();
		Field balance = Tapjoy.class.getDeclaredField("balance");
		balance.setAccessible(true);
		// The static balance is set to 5 so that showing the offer wall has cash to grant.
		balance.setInt(null, 5);
		SceneManager.showSceneByIdWithoutCallback(17);
		// Scene 49 sits over scene 17 when the offer wall is shown; closing it with back must
		// bring up scene 36 over 17, add the 5 once and leave nothing pending.
		SceneManager.getScene2(49).attachTo(SceneManager.getScene2(17), true, null);
		frames(60);
		TapjoyUtils.showOfferWall();
		shadowOf(Looper.getMainLooper()).idle();
		// Its No.
		SceneManager.getScene2(49).back();
		frames(60);
		assertSame(SceneManager.getScene2(36), SceneManager.getScene2(17).getChildScene());
		assertEquals(cash + 5, data.getCashCount());
		assertEquals(0, DataSave.getInstance().consumePendingReward());
	}

	@Test
	public void aStatReachedUnlocksItsAchievementWithPlayGames() throws Exception {
		Field field = Games.Achievements.getClass().getDeclaredField("unlocked");
		field.setAccessible(true);
		Set<?> unlocked = (Set<?>) field.get(Games.Achievements);
		// The set is cleared first so only unlocks made during this test count.
		unlocked.clear();
		((GSActivity) RGame.getContext()).beginUserInitiatedSignIn();
		// The coins that every start gives pass Zombie Hunter's 10000; no headshot is ever counted.
		QuestManager.getInstance().saveAll();
		// Idling runs the main-thread work posted by the sign-in and the save.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unlocked.contains(RGame.getContext().getString(R.string.achievement_zombie_hunter)));
		assertFalse(unlocked.contains(RGame.getContext().getString(R.string.achievement_hot_as_hell)));
	}
}
