/*
 * Plays the first survival mission of map 1 through the whole game under Robolectric, with the
 * same frame clock as MissionModesTest: main looper 16 ms, queued AsyncTask work, then an engine
 * step of 1/60 s. startMission opens that mission and keeps its WaveSpawner slot and hero, and
 * each test then drives them directly: hits, stick input, an item, the timer fields and the rescue
 * target. Scene ids on top of scene 10 are the outcomes the tests check.
 */
package com.zensarel.game.zombieage2.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.HexUtils;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.Enemy;
import com.zensarel.game.zombieage2.animation.SpawnTarget;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.pool.LayoutFactory;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.view.ProgressTracker;
import com.zensarel.game.zombieage2.wave.WaveSpawner;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayDeque;

/**
 * A survival mission played in the real scene: bites and death, the kill payload, a boost item,
 * the wave timer and the rescue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SurvivalTest {
	/**
	 * AsyncTask work is held here by the executor override and run in frames(), in order, on the
	 * test thread.
	 */
	private final ArrayDeque<Runnable> work = new ArrayDeque<Runnable>();
	private BaseGameActivity game;
	private MainMenuScene scene;
	private WaveSpawner mode;
	private Enemy hero;

	@Before
	public void startMission() {
		// The override must be set before the activity is built, so its start-up tasks are queued
		// too.
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		game = (BaseGameActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
		frames(60);
		GameData.getInstance().completeTutorial();
		// Mission 1, though an earlier test completed it and moved on.
		AdManager.getInstance().setCurrentMission(AdManager.getInstance().getMission(0, 0));
		scene = (MainMenuScene) SceneManager.getScene2(10);
		// Scene 26 is shown first, then the game starts, and 120 frames pass before the slot and
		// hero are read.
		SceneManager.showSceneByIdWithoutCallback(26);
		scene.onGameStarted();
		frames(120);
		// The survival slot is a WaveSpawner, which exposes phase, elapsed, duration and the task
		// trackers used below.
		mode = (WaveSpawner) GameContext.getInstance().getCurrentSlot();
		hero = scene.getPlayer();
	}

	private void frames(int pCount) {
		for (int i = 0; i < pCount; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			while (!work.isEmpty()) {
				work.poll().run();
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The fixed 1/60 s step makes game time equal the frame count divided by 60.
			game.getEngine().step(1 / 60f);
		}
	}

	private int topSceneId() {
		// Expects a child scene on top; callers use it only after enough frames for one to be
		// shown.
		return ((BaseScene) scene.getChildScene()).getSceneId();
	}

	@Test
	public void biteHurtsDeathFailsAndRetryRevives() {
		// A hit of 10 must lower health, and a hit equal to full health must kill; 300 frames
		// later scene 15 must be on top.
		int full = hero.getHealth();
		hero.hit(10);
		assertTrue(hero.getHealth() < full);
		hero.hit(full);
		assertTrue(hero.isDead());
		frames(300);
		assertEquals(15, topSceneId());
		// A retry brings him back on his feet.
		scene.clearChildScene();
		scene.replay();
		frames(200);
		// After the replay, a move to the right must give positive x velocity, so the hero is
		// moving again.
		scene.onTouchMove(0, 1);
		assertTrue(hero.getVelocityX() > 0);
	}

	@Test
	public void stickPushedUpWalksStraightUp() {
		// Held, the stick presses the pad again each frame, the pad grown by the first press.
		scene.getInput().setAiming(true, (float) -Math.PI / 2);
		// After the repeat press, the test expects no x velocity (within 0.01) and negative y
		// velocity, which is upward.
		scene.getInput().setAiming(true, (float) -Math.PI / 2);
		assertEquals(0, hero.getVelocityX(), 0.01f);
		assertTrue(hero.getVelocityY() < 0);
	}

	@Test
	public void failedRunKeepsWhatItEarned() {
		Prefs store = GameData.getInstance().getDataStore();
		// Experience is stored hex-encoded, with 0 encoded the same way as the default, so the
		// value before the run can be compared after it.
		int exp = HexUtils.parseHex(store.getEncodedString(GameData.EXP_GAME_KEY, HexUtils.toHex(0)));
		// Drops 35 coins at the hero and kills a zombie 40 ahead with the true flag before he
		// dies, so the failed run has coins and exp to keep.
		ResourceReset.getInstance().dropCoin(hero.getX(), hero.getY(), 35);
		ResourceReset.getInstance().spawn(0, 0, 1, 0, hero.getX() + 40).hit(10000, true);
		frames(2);
		hero.hit(hero.getHealth());
		frames(300);
		assertEquals(15, topSceneId());
		assertTrue(GameData.getInstance().getMissionCoins() >= 35);
		// Score must equal the mission coins, and the stored exp must rise by exactly the mission
		// exp, not twice.
		assertEquals(GameData.getInstance().getScore(), GameData.getInstance().getMissionCoins());
		assertTrue(GameData.getInstance().getMissionExp() > 0);
		// The run's exp is stored once.
		assertEquals(exp + GameData.getInstance().getMissionExp(),
				HexUtils.parseHex(store.getEncodedString(GameData.EXP_GAME_KEY, HexUtils.toHex(0))));
	}

	@Test
	public void twoGunArmsWalkThroughTheirLoopWhileTheStickIsHeld() {
		// With gun 6 the left hand has its own walk loop; its frame index is recorded each of 40
		// frames while the stick is held.
		hero.selectGun(Gun.get(6));
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			hero.setMove(0, 1);
			frames(1);
			// Indexes are appended as digits; the check expects walk2 and the pattern 0*1+2+3+0+1,
			// a full pass and then a restart at frame 0.
			shown.append(hero.getAnimator("HAND_LEFT").getFrameIndex());
		}
		assertEquals("walk2", hero.getAnimator("HAND_LEFT").getCurrentName());
		// Each pass of the loop starts again at its first frame.
		assertTrue(shown.toString(), shown.toString().matches("0*1+2+3+0+1.*"));
	}

	@Test
	public void levelReachedInPlayShowsItsDialogAtTheEnd() {
		// One zombie killed per frame, up to 200, until level 2 is reached.
		for (int i = 0; i < 200 && GameData.getInstance().getLevel() < 2; i++) {
			ResourceReset.getInstance().spawn(0, 0, 1, 0, hero.getX() + 40).hit(10000, true);
			frames(1);
		}
		assertEquals(2, GameData.getInstance().getLevel());
		// The timer is then ended and the hero placed at the rescue entry; 400 frames later scene
		// 16 must be on top with scene 35 as its child.
		mode.elapsed = mode.duration;
		frames(1);
		SpawnTarget chopper = LayoutFactory.getInstance().obtainTarget();
		hero.setPosition(chopper.getEntryX(), chopper.getEntryY());
		frames(400);
		assertEquals(16, topSceneId());
		assertEquals(SceneManager.getScene2(35), SceneManager.getScene2(16).getChildScene());
	}

	@Test
	public void killPaysAndMeleeCountsForItsTask() {
		ProgressTracker melee = mode.getTrackers()[0];
		// The first tracker is set to a one-kill task; the melee kill (true flag) must complete it
		// and raise the kill count by one, with no frame run.
		melee.configure(ProgressTracker.TYPE_10, 1, 0, "melee", false);
		int kills = GameData.getInstance().getKillCount();
		ZombieEntity z = ResourceReset.getInstance().spawn(0, 0, 1, 0, hero.getX() + 40);
		z.hit(10000, true);
		assertTrue(z.isDead());
		assertEquals(kills + 1, GameData.getInstance().getKillCount());
		assertTrue(melee.isCompleted());
		// Its corpse is no longer among the zombies that the tutorial marks and the waves count.
		assertFalse(ResourceReset.getInstance().getZombies().contains(z, true));
	}

	@Test
	public void speedBootsAreUsedUpAndSpeedTheHeroUp() {
		CharacterSlot boots = GameData.getInstance().getCharData().getItem(2);
		// Adding 2 ensures at least one boot; using it must cost one, and the next move must reach
		// 1.5 times HERO_SPEED.
		boots.addAmount(2, false);
		int count = boots.getCount();
		scene.onItemUsed(boots);
		assertEquals(count - 1, boots.getCount());
		scene.onTouchMove(0, 1);
		assertEquals(1.5f * ActorDefaults.HERO_SPEED, hero.getVelocityX(), 0.01f);
	}

	@Test
	public void timerRunsItsPhasesThenTheHelicopterRescues() {
		// Just past a third of the duration the phase is 1, just past two thirds it is 2; with a
		// duration of 90, elapsed is 30.1 and then 60.1.
		mode.elapsed = mode.duration / 3 + 0.1f;
		frames(1);
		assertEquals(1, mode.phase);
		mode.elapsed = mode.duration * 2 / 3 + 0.1f;
		frames(1);
		assertEquals(2, mode.phase);
		// At the full duration the state is 3 and the rescue target shows; standing on it for 400
		// frames finishes and completes the mission.
		mode.elapsed = mode.duration;
		frames(1);
		assertEquals(3, mode.getState());
		SpawnTarget chopper = LayoutFactory.getInstance().obtainTarget();
		assertTrue(chopper.isVisible());
		hero.setPosition(chopper.getEntryX(), chopper.getEntryY());
		frames(400);
		assertTrue(mode.isFinished());
		assertEquals(16, topSceneId());
		assertTrue(mode.getMission().isCompleted());
	}
}
