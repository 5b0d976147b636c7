/*
 * Drives the real MainActivity under Robolectric, queueing every AsyncTask so the test decides
 * when background work runs, then advances the main looper, that queue and the engine together one
 * frame at a time. Scene ids are read from the engine's current BaseScene to check that the start
 * reaches the title menu, and the title menu's controller is driven with queued key presses to
 * check focus and selection. start must run before frames, since frames steps the activity that
 * start builds.
 */
package com.zensarel.game.fw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.zombieage2.MainActivity;

import org.andengine.entity.IEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayDeque;

/** The start (splash, loading, title menu) and gamepad focus on the title menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartTest {
	/**
	 * AsyncTask bodies wait here instead of running, so loading happens only when frames drains
	 * the queue.
	 */
	private final ArrayDeque<Runnable> background = new ArrayDeque<Runnable>();
	private MainActivity game;

	@Before
	public void start() {
		// This must come before buildActivity so that the tasks the activity starts land in the
		// queue.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper, the AsyncTasks and the engine for that many 60th of a second. */
	private void frames(int pCount) {
		for (int i = 0; i < pCount; i++) {
			// 16 ms of looper time per frame lets delayed posts come due at about the rate the
			// engine advances.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			while (!background.isEmpty()) {
				background.poll().run();
				// Idling after each task runs the main-thread callbacks it posted before the next
				// task, and the loop re-checks the queue, so tasks queued by those callbacks drain
				// in the same frame.
				shadowOf(Looper.getMainLooper()).idle();
			}
			game.getEngine().step(1 / 60f);
		}
	}

	private int sceneId() {
		return ((BaseScene) game.getEngine().getScene()).getSceneId();
	}

	@Test
	public void loadingThatEndsDuringTheSplashStillReachesTheTitleMenu() {
		// Loading drains in the first frame, so it ends while scene 0 still shows; the later move
		// to 11 must happen anyway.
		frames(60);
		assertEquals(0, sceneId());
		frames(4 * 60);
		assertEquals(11, sceneId());
	}

	@Test
	public void aKeyMovesTheFocusAndSelectPressesTheFocusedButton() {
		frames(6 * 60);
		SceneController controller = ControllerMapManager.getInstance().currentController();
		ItemCursor row = controller.getGroup(0).getCursor(0);
		// Focus is read from the visibility of the child tagged 404 on each button's entity.
		IEntity ready = (IEntity) row.getItem(2).getTarget();
		IEntity record = (IEntity) row.getItem(1).getTarget();
		assertTrue(ready.getChildByTag(404).isVisible());

		controller.navigateLater(HintActions.right(), true);
		// Two frames let the queued move run and the children's visibility update.
		frames(2);
		assertFalse(ready.getChildByTag(404).isVisible());
		assertTrue(record.getChildByTag(404).isVisible());

		// A TV remote's select confirms as the gamepad's A does.
		controller.navigateLater(KeyEvent.KEYCODE_DPAD_CENTER, true);
		// A press and a release of the same key make one select; 60 frames give the scene change
		// time to end on 41.
		controller.navigateBackLater(KeyEvent.KEYCODE_DPAD_CENTER, true);
		frames(60);
		assertEquals(41, sceneId());
	}
}
