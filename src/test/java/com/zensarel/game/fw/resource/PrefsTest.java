/*
 * Checks Prefs and GameSettings against the application's stored preferences: values written
 * through one instance must be read back by a new instance with the same name, encoded values must
 * not appear in their plain form, and each new GameSettings must count one more launch.
 */
package com.zensarel.game.fw.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved settings and the obfuscated values the economy keeps in Prefs. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void encodedValuesComeBackHidden() {
		Prefs prefs = new Prefs(context, "data");
		prefs.putEncodedString("coins", HexUtils.toHex(-1234), true);
		prefs.putEncodedBoolean("tutorial", true, true);

		Prefs reopened = new Prefs(context, "data");
		assertEquals(-1234, HexUtils.parseHex(reopened.getEncodedString("coins", HexUtils.toHex(0))));
		// The raw stored string differs from the plain hex, so only the encoded getter gives back
		// -1234.
		assertNotEquals(HexUtils.toHex(-1234), reopened.getString("coins", null));
		assertTrue(reopened.getEncodedBoolean("tutorial", false));
		assertEquals(7, reopened.getEncodedInt("missing", 7));
		reopened.putString("coins", "not encoded!", true);
		// A plain string that does not decode falls back to the default 7, just as the missing key
		// does.
		assertEquals(7, reopened.getEncodedInt("coins", 7));
	}

	@Test
	public void settingsOutliveARestartAndCountLaunches() {
		GameSettings first = new GameSettings(context);
		first.setSound(false);
		first.setGraph(false);
		first.setBannerVisible(false);

		GameSettings restarted = new GameSettings(context);
		assertFalse(restarted.isSound());
		assertTrue(restarted.isMusic());
		assertFalse(restarted.isHdEnabled());
		assertFalse(restarted.isAdsEnabled());
		// The new instance's getPlayTimes must be one more than the first instance's getPlayCount.
		assertEquals(first.getPlayCount() + 1, restarted.getPlayTimes());
	}
}
