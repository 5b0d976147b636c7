/*
 * Checks gift codes and the server clock against a local server that is started before each test
 * and stopped after it. Answers come back from background work through callbacks, which fill
 * thread-safe lists; await() polls them while idling the main looper. check() sends a code and
 * waits for the gift it returns.
 */
package com.zensarel.game.zombieage2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensarel.game.config.GameConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stand.server.GameServers;

/** The gift code check and the server clock, against the servers' stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
	/**
	 * Callbacks may add from other threads while the test thread reads, so both lists are
	 * copy-on-write.
	 */
	private final List<Gift> gifts = new CopyOnWriteArrayList<Gift>();
	private final List<Void> errors = new CopyOnWriteArrayList<Void>();

	@Before
	public void startServer() throws Exception {
		// The app's settings are pointed at the server this call started, so every request below
		// reaches it.
		GameServers.pointSettingsAt(GameServers.start(0));
	}

	@After
	public void stopServer() {
		GameServers.stop();
	}

	@Test
	public void aListedCodeGivesItsCashOnceThenIsInvalid() {
		// The first check of the code must give status 0, type 0 and 20; gifts is cleared so that
		// check() waits for the second answer, which must be status 1 with no amount.
		Gift gift = this.check("7654321");
		assertEquals(0, gift.getStatusCode());
		assertEquals(0, gift.getTypeCode());
		assertEquals(20, gift.getAmount());

		this.gifts.clear();
		gift = this.check("7654321");
		assertEquals(1, gift.getStatusCode());
		assertEquals(0, gift.getAmount());
	}

	@Test
	public void theClockIsTheServers() {
		List<Long> times = new CopyOnWriteArrayList<Long>();
		// The reported time must be within 10 s of the local clock, since the server runs on this
		// machine.
		new TimedCallbackTask(times::add).execute(0);
		await(() -> !times.isEmpty());
		assertTrue(Math.abs(times.get(0) - System.currentTimeMillis()) < 10000);
	}

	@Test
	public void withNoServerTheCheckFailsAndNoTimeIsTaken() {
		// With the server stopped, fetchServerTime must return 0, and a send must report exactly
		// one error and no gift.
		GameServers.stop();
		assertEquals(0, TimeUtils.fetchServerTime());
		GiftCodeCheckerTask.send("1234567", "0", GameConfig.channelId, this.gifts::add, this.errors::add);
		await(() -> !this.errors.isEmpty());
		assertEquals(1, this.errors.size());
		assertTrue(this.gifts.isEmpty());
	}

	private Gift check(String pCode) {
		GiftCodeCheckerTask.send(pCode, "0", GameConfig.channelId, this.gifts::add, this.errors::add);
		// Waits for a gift and then requires that no error came; it returns the first gift, so
		// callers clear the list between checks.
		await(() -> !this.gifts.isEmpty());
		assertTrue(this.errors.isEmpty());
		return this.gifts.get(0);
	}

	/** Lets background work and the main looper run until the condition holds (at most 10 s). */
	static void await(BooleanSupplier pDone) {
		// 200 rounds of 50 ms cap the wait at 10 s; on timeout it returns quietly, and the
		// caller's assertions fail.
		for (int i = 0; i < 200 && !pDone.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt becomes an AssertionError, so the test fails rather than going on
				// early.
				throw new AssertionError(e);
			}
		}
	}
}
