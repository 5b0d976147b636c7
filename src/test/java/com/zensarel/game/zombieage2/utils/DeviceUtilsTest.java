package com.zensarel.game.zombieage2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TV mode decides whether the game draws its focus highlights for a remote. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
	@Test
	public void detectsTelevisionAndResetsTheOverride() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
				.setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		DeviceUtils.setTvModeOverride(false);
		DeviceUtils.detectTvMode(context);
		assertTrue(DeviceUtils.isTvMode());
		assertTrue(DeviceUtils.isTvModeOverride());
	}

	@Test
	public void aPhoneIsNoTelevision() {
		DeviceUtils.detectTvMode(RuntimeEnvironment.getApplication());
		assertFalse(DeviceUtils.isTvMode());
	}
}
