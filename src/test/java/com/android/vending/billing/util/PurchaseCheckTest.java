package com.android.vending.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.zombieage2.billing.PurchaseManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stand.server.GameServers;

/** A purchase the store says is paid still needs the server's check; here it is never verified. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {
	@Test
	public void aPaidPurchaseIsNotVerifiedAndNothingIsCredited() throws Exception {
		GameServers.pointSettingsAt(GameServers.start(0));
		final List<String> failures = new CopyOnWriteArrayList<String>();
		final List<String> credited = new CopyOnWriteArrayList<String>();
		PurchaseManager.init(Robolectric.buildActivity(Activity.class).setup().get());
		IabHelper.nextPurchasePaid = true;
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
		for (int i = 0; i < 200 && failures.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		GameServers.stop();
		assertEquals(Collections.singletonList("Invalid value, IAB might be hacked."), failures);
		assertTrue(credited.isEmpty());
	}
}
