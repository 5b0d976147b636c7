/*
 * Builds MainActivity with AsyncTasks run inline, then drives scenes fetched from SceneManager by
 * id or by class: a shop card, the slot machine, music changes on scene switches, the free-stuff
 * list, the weapon and item slot pickers, and the sign-in popup. GameData.getInstance is read
 * after setup, and a test that needs a restart calls start again. Private fields of scenes and
 * cards are read by reflection to reach their carousels and buttons. setMoney puts a chosen amount
 * into whichever balance a gun costs, so refusal and purchase are checked at the exact price.
 */
package com.zensarel.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.card.detail.FreeStuffCard;
import com.zensarel.game.zombieage2.card.detail.GunCard;
import com.zensarel.game.zombieage2.card.detail.WeaponCard;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.popup.shop.tab.WeaponPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.engine.Engine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** The shop and the slot machine take the player's money only when it is there; the free spin always pays; free stuff pays once; one music track plays at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MenuTest {
	private GameData data;

	@Before
	public void start() {
		// The loading task runs at once, so every scene is registered when setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		data = GameData.getInstance();
	}

	@Test
	public void aGunIsBoughtOnlyWithEnoughMoney() {
		ShopScene shop = (ShopScene) SceneManager.getScene2(19);
		SceneManager.showScene(shop, true, null);
		// The second card of the first panel's carousel; isCashCost picks which balance setMoney
		// fills.
		GunCard card = ((WeaponPanel) shop.panels[0]).getCarousel().getItemSource().getItem(1);
		boolean cash = card.getGun().isCashCost();
		int price = card.getGun().getPrice();

		// price - 1 must be refused with scene 30 shown over the shop; the exact price must buy
		// the gun and leave that balance at 0.
		setMoney(cash, price - 1);
		card.onClicked(null);
		assertFalse(card.getGun().isOwned());
		assertSame(SceneManager.getScene2(30), shop.getChildScene());

		setMoney(cash, price);
		card.onClicked(shop.backButton);
		assertTrue(card.getGun().isOwned());
		assertTrue(data.getGunData().indexOfId(card.getGun().getId()) >= 0);
		assertEquals(0, cash ? data.getCashCount() : data.getCoinCount());
	}

	@Test
	public void theDailySpinIsFreeOnceThenCostsCash() {
		DataSave.getInstance().setPausedState(0, true);
		data.setCash(0);
		ParentScene slot = (ParentScene) SceneManager.getScene2(18);
		SceneManager.showScene(slot.setLayer(17), true, null);
		// entered is set directly so the slot accepts clicks without being stepped through its
		// entry.
		slot.entered = true;

		slot.onClicked(null);
		// 40 updates of 0.1 s give the spin four seconds; it must consume the paused flag and end
		// on a message not starting with "No luck".
		for (int i = 0; i < 40; i++) {
			slot.onUpdate(0.1f);
		}
		assertFalse(DataSave.getInstance().consumePausedFlag(false));
		assertFalse(slot.messageText.getText().toString().startsWith("No luck"));

		data.setCash(0);
		// With the free spin used and no cash, a second spin must open scene 30 over the slot
		// instead.
		slot.onClicked(null);
		assertSame(SceneManager.getScene2(30), slot.getChildScene());
	}

	@Test
	public void aSaleOffOverTheFailedScreenLeavesOneTrackPlaying() {
		Engine engine = RGame.getContext().getEngine();
		// runFor steps the engine only, 60 steps per second, without idling the looper.
		SceneManager.notifySceneChange(10);
		runFor(engine, 2);
		// The sale-off (44) is announced before the failed screen (15) that it opens over.
		SceneManager.notifySceneChange(44);
		SceneManager.notifySceneChange(15);
		runFor(engine, 2);
		// Track 1 must be playing and track 0 stopped.
		assertTrue(SoundManager.addMusic2(1, null).isPlaying());
		assertFalse(SoundManager.addMusic2(0, null).isPlaying());
	}

	@Test
	public void theGamesLikeShowsItsButtonsAndPaysOnceAcrossARestart() throws Exception {
		FreeStuffCard like = likeCard();
		// The first visit shows b_like1 and pays 500 coins; after start rebuilds the game, the
		// card shows b_like2 and another click pays nothing.
		assertSame(TextureCache.getRegion("b_like1.png"), button(like).getTextureRegion());
		int coins = data.getCoinCount();
		like.onClicked(null);
		assertEquals(coins + 500, data.getCoinCount());

		start();
		like = likeCard();
		assertSame(TextureCache.getRegion("b_like2.png"), button(like).getTextureRegion());
		coins = data.getCoinCount();
		like.onClicked(null);
		assertEquals(coins, data.getCoinCount());
	}

	@Test
	public void aSlotPickerMovesAGunOrItemFromAnotherSlotIntoItsOwn() throws Exception {
		GunData guns = data.getGunData();
		Gun.ALL[1].purchase(1);
		guns.equip(0, Gun.ALL[0]);
		guns.equip(1, Gun.ALL[1]);
		WeaponSelectScene weapons = (WeaponSelectScene) SceneManager.getScene(21);
		SceneManager.showScene(weapons.setType(1));
		for (GunCard card : this.<GunCard>cards(weapons).getItems()) {
			if (card.getGun() == Gun.ALL[0]) {
				// With the picker set to type 1, moving gun 0's card to (-1000, -1000) must leave
				// gun 0 in slot 1.
				card.moveTo(-1000, -1000);
			}
		}
		assertSame(Gun.ALL[0], guns.getSlots()[1]);

		CharacterData2 items = data.getCharData();
		items.getItemAt(0).setAmount(1, false);
		items.getItemAt(1).setAmount(1, false);
		items.equip(0, 0);
		items.equip(1, 1);
		ItemSelectScene boosts = (ItemSelectScene) SceneManager.getScene(22);
		SceneManager.showScene(boosts.setType(1));
		for (WeaponCard card : this.<WeaponCard>cards(boosts).getItems()) {
			if (card.getItem() == items.getItemAt(0)) {
				// The same move made by a frame tap at (-1000, -1000) must put item 0 in slot 1.
				card.onFrameTapped(-1000, -1000);
			}
		}
		assertSame(items.getItemAt(0), items.getSlots()[1]);
	}

	/** The cards of a slot picker's carousel. */
	@SuppressWarnings("unchecked")
	private <T extends SelectorSprite> PooledList<T> cards(BaseHomeScene picker) throws Exception {
		// getDeclaredField looks only in the picker's own class, so that class itself must declare
		// itemGrid.
		Field field = picker.getClass().getDeclaredField("itemGrid");
		field.setAccessible(true);
		return (PooledList<T>) ((CardCarousel<?>) field.get(picker)).getItemSource();
	}

	/** The free-stuff card of the game's like, with the free-stuff screen open. */
	@SuppressWarnings("unchecked")
	private static FreeStuffCard likeCard() throws Exception {
		HomeScene home = (HomeScene) SceneManager.getScene2(39);
		SceneManager.showScene(home, true, null);
		Field field = HomeScene.class.getDeclaredField("rewardList");
		field.setAccessible(true);
		PooledList<FreeStuffCard> cards = (PooledList<FreeStuffCard>) field.get(home);
		// The search has no upper bound, so the list must hold an entry of type -1 with a positive
		// amount.
		for (int i = 0;; i++) {
			FreeStuffData entry = cards.getItem(i).getData();
			if (entry.type == -1 && entry.amount > 0) {
				return cards.getItem(i);
			}
		}
	}

	@Test
	public void aSignInPopupThatClosedEarlyWaitsForThePlayerWhenShownAgainOffline() {
		// No server answers; the time is set here instead.
		ShadowPausedAsyncTask.overrideExecutor(pTask -> { });
		SignInPopup popup = SceneManager.findSceneByClass(SignInPopup.class);
		HomeScene home = SceneManager.findSceneByClass(HomeScene.class);
		popup.setFetchingState(true);
		popup.attachTo(home, true, true, null);
		data.setCurrentMillis(System.currentTimeMillis());
		// Up to five seconds of updates; once the time is known the popup must detach itself from
		// home within them.
		for (int i = 0; i < 5 * 60 && home.getChildScene() == popup; i++) {
			popup.onManagedUpdate(1 / 60f);
		}
		assertFalse(home.getChildScene() == popup);
		// Shown again as HomeScene.prepare shows it offline, it stays until the player closes it.
		popup.attachTo(home, true, true, null);
		// One update after attaching again must leave the popup in place.
		popup.onManagedUpdate(1 / 60f);
		assertSame(popup, home.getChildScene());
	}

	private static TouchButton button(FreeStuffCard card) throws Exception {
		Field field = FreeStuffCard.class.getDeclaredField("actionButton");
		field.setAccessible(true);
		return (TouchButton) field.get(card);
	}

	private static void runFor(Engine engine, int seconds) {
		// seconds * 60 steps of a 60th of a second, e.g. 120 steps for 2.
		for (int i = 0; i < seconds * 60; i++) {
			engine.step(1 / 60f);
		}
	}

	private void setMoney(boolean cash, int amount) {
		if (cash) {
			data.setCash(amount);
		} else {
			data.setCoins(amount);
		}
	}
}
