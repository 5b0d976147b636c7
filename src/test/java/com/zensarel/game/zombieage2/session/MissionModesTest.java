/*
 * Plays the missions of map 1 through the whole game under Robolectric, then drives the scene,
 * hero and mission slot directly instead of through touch input. frames() is the only clock: it
 * advances the main looper 16 ms, runs the AsyncTask work queued in `work`, and steps the engine
 * 1/60 s, so a run is repeatable. start() fills `mode` and `hero`, so a test must call it before
 * using either. The current mission is held by the AdManager singleton and outlives a test, so
 * backToFirstMission sets it back after each one.
 */
package com.zensarel.game.zombieage2.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.Enemy;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.SpawnTarget;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.hud.LevelSprite;
import com.zensarel.game.zombieage2.map2.MapLayer;
import com.zensarel.game.zombieage2.pool.LayoutFactory;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.popup.MapScene;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.SessionStats;
import com.zensarel.game.zombieage2.wave.Prop;
import com.zensarel.game.zombieage2.wave.WaveSpawner;

import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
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
 * The missions of map 1 played in the real scene: each type other than the survival to its end,
 * and the rules every mode keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MissionModesTest {
	/**
	 * Every AsyncTask the game starts is queued here by the executor override, so frames() runs it
	 * on the test thread in order rather than on background threads.
	 */
	private final ArrayDeque<Runnable> work = new ArrayDeque<Runnable>();
	private BaseGameActivity game;
	private MainMenuScene scene;
	private SlotProvider mode;
	private Enemy hero;

	@Before
	public void startGame() {
		// The override must be in place before the activity is built, or the start-up tasks would
		// escape the queue.
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		game = (BaseGameActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
		// Sixty frames, one second of game time, let start-up finish before the tutorial flag is
		// set and scene 10 is looked up.
		frames(60);
		GameData.getInstance().completeTutorial();
		// Scene 10 is later used as the game scene too: getPlayer, onGameStarted and the
		// child-scene checks all go through it.
		scene = (MainMenuScene) SceneManager.getScene2(10);
	}

	/** The next test starts from the first mission again. */
	@After
	public void backToFirstMission() {
		AdManager.getInstance().setCurrentMission(AdManager.getInstance().getMission(0, 0));
	}

	/** Plays mission pIndex of map 1. */
	private Mission start(int pIndex) {
		// Map index 0 is map 1; pIndex follows the mission order listed in
		// eachTypeIsWonAsItsTextSays, so 0 is survival.
		Mission m = AdManager.getInstance().getMission(0, pIndex);
		AdManager.getInstance().setCurrentMission(m);
		// A test that plays several missions leaves the last one's end scene as a child, so it is
		// cleared before the next one starts.
		scene.clearChildScene();
		SceneManager.showSceneByIdWithoutCallback(26);
		scene.onGameStarted();
		// Two seconds of frames pass before the slot and player are read, so both exist by then.
		frames(120);
		mode = GameContext.getInstance().getCurrentSlot();
		hero = scene.getPlayer();
		// This runs after the warm-up frames, so whatever it frees from them cannot interfere with
		// the zombies the test spawns itself.
		ResourceReset.getInstance().freeAll();
		return m;
	}

	private void frames(int pCount) {
		for (int i = 0; i < pCount; i++) {
			// Inside a frame, each queued task is followed by an idle, so callbacks it posts run
			// before the next task does.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			while (!work.isEmpty()) {
				work.poll().run();
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The engine always steps a fixed 1/60 s, so game time equals the frame count divided
			// by 60 (600 frames is 10 s).
			game.getEngine().step(1 / 60f);
		}
	}

	private int topSceneId() {
		// Gives -1 when nothing is shown on top, so an assertion reports a wrong id instead of
		// throwing.
		return scene.getChildScene() == null ? -1 : ((BaseScene) scene.getChildScene()).getSceneId();
	}

	private Prop prop(int pType) {
		for (Prop p : WaveSpawner.getProps()) {
			// Only a visible, live prop counts, so a blown TNT or a collected token is passed
			// over; the first match in getProps order wins.
			if (p.getType() == pType && p.isVisible() && !p.isDead()) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void eachTypeIsWonAsItsTextSays() {
		// map 1 holds, in order: survival, slayer, racing, TNT, tokens, chopper, grandpa
		for (int index = 1; index < 7; index++) {
			// Starting at 1 skips survival, which SurvivalTest plays.
			Mission m = start(index);
			// The duration serves as the goal amount: kills, distance, tokens or seconds,
			// depending on the type.
			long amount = m.getDuration();
			switch (m.getType()) {
			case Mission.TYPE_ZOMBIE_SLAYER:
				for (int i = 0; i < amount; i++) {
					// Each round kills one zombie not of the goal type (type 1 when the goal is 0,
					// else 0) and one of the goal type, so reaching state 3 requires the mode to
					// count only goal kills.
					ResourceReset.getInstance().spawn(m.getGoal() == 0 ? 1 : 0, 0, 1, 0, hero.getX() + 500).hit(10000);
					ResourceReset.getInstance().spawn(m.getGoal(), 0, 1, 0, hero.getX() + 500).hit(10000);
				}
				break;
			case Mission.TYPE_DEAD_RACING:
			case Mission.TYPE_BABYSITTER:
				// Puts the hero amount + 60 ahead with the old man 60 behind him; with amount 1000
				// and start x, the hero lands at x + 1060 and the old man at x + 1000.
				hero.setPosition(hero.getX() + amount + 60, hero.getY());
				scene.getOldMan().setPosition(hero.getX() - 60, hero.getY());
				break;
			case Mission.TYPE_BLOW_UP:
				// Up to 100 tries, stopping at state 3; when no TNT is in view, the hero jumps 800
				// ahead to bring more into view.
				for (int i = 0; i < 100 && mode.getState() < 3; i++) {
					Prop tnt = prop(Prop.TYPE_TNT);
					if (tnt == null) {
						hero.setPosition(hero.getX() + 800, hero.getY());
					} else {
						// A zombie 50 right of the TNT at its height must die from the blast that
						// the two hits set off.
						ZombieEntity z = ResourceReset.getInstance().spawn(0, 0, 1, 0, tnt.getX() + 50);
						z.setY(tnt.getY());
						tnt.hit(1);
						tnt.hit(1);
						assertTrue(z.isDead());
					}
					frames(2);
				}
				break;
			case Mission.TYPE_LUCKY_SE7EN:
				for (int i = 0; i < amount; i++) {
					Prop token = prop(Prop.TYPE_TOKEN);
					// The hero stands on a visible token for two frames, which picks it up; this
					// repeats once per required token.
					hero.setPosition(token.getX(), token.getY());
					frames(2);
				}
				break;
			default:
				// Any other type is won on time, by setting elapsed straight to the goal.
				mode.elapsed = amount;
			}
			frames(2);
			// The goal met must bring the mode to state 3; the title names the mission that
			// failed.
			assertEquals(m.getTitle(), 3, mode.getState());
			// Hero and old man are placed 100 apart at the rescue target's entry; 600 frames (10
			// s) let the landing and the end scene play out.
			SpawnTarget chopper = LayoutFactory.getInstance().obtainTarget();
			hero.setPosition(chopper.getEntryX(), chopper.getEntryY());
			scene.getOldMan().setPosition(chopper.getEntryX() - 100, chopper.getEntryY());
			frames(600);
			assertEquals(m.getTitle(), 16, topSceneId());
			assertTrue(m.getTitle(), m.isCompleted());
		}
	}

	@Test
	public void zombiesWreckTheChopperAndTheMissionFails() {
		// Mission 5 is the chopper mission, by the map's order.
		start(5);
		Unit chopper = prop(Prop.TYPE_CHOPPER);
		// The zombie is 40 right of the chopper and the hero 300 left, so during the 120 frames
		// the zombie hurts the chopper rather than the hero.
		ZombieEntity z = ResourceReset.getInstance().spawn(0, 0, 1, 0, chopper.getX() + 40);
		z.setY(chopper.getY());
		hero.setPosition(chopper.getX() - 300, hero.getY());
		frames(120);
		assertTrue(chopper.getHealth() < chopper.getMaxHealth());
		// Once the chopper is destroyed, the mission must fail while the hero is still alive, with
		// scene 15 on top.
		chopper.hit(10000);
		frames(300);
		assertTrue(mode.isFailed());
		assertFalse(hero.isDead());
		assertEquals(15, topSceneId());
	}

	@Test
	public void aFriendCalledAsBackupFightsAlongOnce() {
		// The key is committed before start(), so the mission reads it; the test then expects a
		// backup with gun 3 and the key cleared, so it serves once.
		DataSave.getInstance().setAccountKey("preset0:1050305");
		DataSave.getInstance().commitAll();
		start(1);
		assertEquals(3, mode.getBackup().getBackupGun().getId());
		assertNull(DataSave.getInstance().getAccountKey());
		// A zombie 150 ahead and 50 up must die within 120 frames, though the hero never fires.
		ZombieEntity z = ResourceReset.getInstance().spawn(0, 0, 1, 0, hero.getX() + 150);
		z.setY(hero.getY() - 50);
		frames(120);
		assertTrue(z.isDead());
	}

	@Test
	public void aTapOnAnOverlappingMapIconPicksThatIcon() throws ReflectiveOperationException {
		// With map 2's first mission unlocked, the map scene (17) can page to map 2.
		AdManager.getInstance().getMission(1, 0).setLocked(false);
		SceneManager.showSceneByIdWithoutCallback(17);
		frames(120);
		// mapBoard is private in MapScene, so it is read by reflection.
		java.lang.reflect.Field board = MapScene.class.getDeclaredField("mapBoard");
		board.setAccessible(true);
		MapLayer map = (MapLayer) board.get(SceneManager.getScene2(17));
		// Paging to map 2 and back, 60 frames each, builds map 2's icons while its second mission
		// is still locked.
		map.moveMap(1);
		frames(60);
		map.moveMap(-1);
		frames(60);
		// map 2 was shown while its mission 2 was locked; mission 1 is won since, and mission 2 opens
		AdManager.getInstance().getMission(1, 1).setLocked(false);
		LevelSprite second = map.getLevel(1, 1);
		// The centre of the second icon in scene coordinates; a down and an up at the same point
		// make a tap.
		float[] middle = second.convertLocalToSceneCoordinates(second.getWidth() / 2, second.getHeight() / 2);
		SceneManager.getScene2(17).onSceneTouchEvent(TouchEvent.obtain(middle[0], middle[1], TouchEvent.ACTION_DOWN, 0, null));
		SceneManager.getScene2(17).onSceneTouchEvent(TouchEvent.obtain(middle[0], middle[1], TouchEvent.ACTION_UP, 0, null));
		// The tapped icon must be at full alpha and the first at 0.5, so the tap selected the icon
		// under the finger where the two overlap.
		assertEquals(1f, second.getAlpha(), 0);
		assertEquals(0.5f, map.getLevel(1, 0).getAlpha(), 0);
	}

	@Test
	public void zombiesLeftBehindMakeWayForNewOnesWhileTheHeroStandsStill() {
		start(0);
		// The hero stands at x 3000, and ten zombies are spawned at x 500, 2500 behind him; after
		// 400 frames at least one must be within a camera width of him.
		hero.setPosition(3000, hero.getY());
		frames(10);
		ResourceReset.getInstance().freeAll();
		for (int i = 0; i < 10; i++) {
			ResourceReset.getInstance().spawn(0, 0, 1, 0, 500);
		}
		frames(400);
		int near = 0;
		for (ZombieEntity z : ResourceReset.getInstance().getZombies()) {
			near += Math.abs(z.getX() - hero.getX()) < RGame.CAMERA_WIDTH ? 1 : 0;
		}
		assertTrue(near > 0);
	}

	@Test
	public void theHeroStopsInViewOnceTheRescueHasLanded() {
		start(0);
		// Ending the timer starts the rescue; the hero is then set on the bottom edge, walking
		// right for 600 frames.
		mode.elapsed = mode.duration;
		frames(2);
		// along the bottom, out of the helicopter's reach
		hero.setPosition(hero.getX(), ActorDefaults.BOTTOM);
		hero.setMove(0, 1);
		frames(600);
		assertTrue(hero.isVisible());
		// He must still be visible and left of the camera's right edge.
		assertTrue(hero.getX() < RGame.getContext().getCamera().getXMax());
	}

	@Test
	public void aShotAtTheHeadCountsAHeadshotAndOneAtTheBodyDoesNot() {
		start(0);
		int before = new SessionStats().getHeadshots();
		// A type 2 zombie 100 ahead at the hero's own height; one frame of fire must hurt it
		// without adding a headshot.
		ZombieEntity body = ResourceReset.getInstance().spawn(2, 0, 1, 0, hero.getX() + 100);
		body.setY(hero.getY());
		frames(5);
		hero.setFiring(true);
		frames(1);
		hero.setFiring(false);
		assertTrue(body.getHealth() < body.getMaxHealth());
		assertEquals(before, new SessionStats().getHeadshots());
		// The first zombie is killed so it cannot take the second shot.
		body.hit(10000);
		ZombieEntity head = ResourceReset.getInstance().spawn(2, 0, 1, 0, hero.getX() + 100);
		// The same type 35 higher: after 30 frames, one frame of fire must hurt it and add exactly
		// one headshot.
		head.setY(hero.getY() + 35);
		frames(30);
		hero.setFiring(true);
		frames(1);
		assertTrue(head.getHealth() < head.getMaxHealth());
		assertEquals(before + 1, new SessionStats().getHeadshots());
	}
}
