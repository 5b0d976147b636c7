/*
 * Builds an engine with TvModeTouchController and a listening scene, then checks that a touch made
 * while the TV-mode lock is held keeps the override, while a later unlocked touch clears it and
 * reaches the scene in camera units.
 */
package com.zensarel.game.zombieage2.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine as RGame builds it: a finger on the surface leaves TV mode and reaches the scene in
 * camera units; a touch injected under the lock (ControllerMapManager) keeps TV mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TvModeTouchControllerTest {
	@Test
	public void fingerLeavesTvModeButInjectedTouchKeepsIt() {
		// The camera is 800x480 and the surface 1600x960, so each touch coordinate is halved on
		// its way to the scene.
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 800, 480)));
		engine.setTouchController(new TvModeTouchController());
		engine.setSurfaceSize(1600, 960);
		final float[] seen = new float[2];
		final Scene scene = new Scene();
		scene.setOnSceneTouchListener((pScene, pEvent) -> {
			seen[0] = pEvent.getX();
			seen[1] = pEvent.getY();
			return true;
		});
		engine.setScene(scene);
		engine.start();

		// With the override on and the lock held, a touch at 800, 480 must leave the override on.
		DeviceUtils.setTvModeOverride(true);
		DeviceUtils.setTvModeLocked(true);
		engine.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 800, 480, 0));
		DeviceUtils.setTvModeLocked(false);
		assertTrue(DeviceUtils.isTvModeOverride());

		// Unlocked, a touch at 200, 96 must clear the override and reach the scene at 100, 48.
		engine.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 96, 0));
		assertFalse(DeviceUtils.isTvModeOverride());
		assertArrayEquals(new float[] { 100, 48 }, seen, 0.01f);
	}
}
