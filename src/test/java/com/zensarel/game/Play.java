package com.zensarel.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tapjoy.Tapjoy;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import stand.server.GameServers;

/**
 * The start: runs MainActivity under Robolectric as a device would (a 1280x720 landscape phone),
 * steps its engine 60 times per simulated second, and takes typed lines from standard input until
 * end of input or "quit". The game's classes are instrumented so that their reads of the clock
 * follow the simulated time of the frames; AsyncTask work runs on its own thread beside them, each
 * asset it reads taking simulated time.
 * <pre>
 * tap X Y              touch down, then up, at camera coordinates
 * drag X1 Y1 X2 Y2     touch down at the first point, move to the second, up
 * key NAME             a key press: back, dpad_up, dpad_down, dpad_left, dpad_right, button_a, ...
 * stick X Y            the gamepad's left stick held at X, Y (each -1 to 1; 0 0 lets it go)
 * wait SECONDS         let the game run
 * screen               one line per entity the current frame draws
 * focus off|on         the game's window loses or regains focus
 * relaunch             the game is closed and opened again; its saved data stays
 * server off|on        the network goes away (server stand-in stopped, no connection) or comes back
 * server day N         the server's clock moves N days (0.25 is six hours)
 * offer N              a user completes an offer worth N on the offer wall
 * </pre>
 * Named so that surefire does not run it as a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi", instrumentedPackages = "com.zensarel.game")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private static final String MAIN_ACTIVITY = "com.zensarel.game.zombieage2.MainActivity";
	private static final int FRAMES_PER_SECOND = 60;
	private static final float FRAME_SECONDS = 1f / FRAMES_PER_SECOND;
	/** The id of the gamepad plugged in before the start; its D-pad and buttons send dpad_* and button_* keys. */
	private static final int GAMEPAD = 7;
	/** Simulated time that background work takes for each asset it reads, as a device reads and decodes it. */
	private static final long ASSET_READ_MILLIS = 45;
	/** The Logcat tags under which the ad stand-ins note each full-screen ad they show ("showing ..."). */
	private static final String[] AD_TAGS = { "Ads", "FacebookAds", "UnityAds", "Tapjoy" };

	/** AsyncTask work, run in order on the background thread. */
	private final ArrayDeque<Runnable> backgroundWork = new ArrayDeque<Runnable>();
	/** The thread that runs AsyncTask work; it and the main thread take turns, so only one of them runs at a time. */
	private final Thread background = new Thread(this::runBackground, "AsyncTask");
	private final Semaphore backgroundTurn = new Semaphore(0);
	private final Semaphore mainTurn = new Semaphore(0);
	/** True while the background thread reads an asset, until readEndsAt (uptime millis). */
	private boolean reading;
	private long readEndsAt;
	private Throwable backgroundFailure;
	private Class<? extends Activity> main;
	private ActivityController<? extends Activity> controller;
	private BaseGameActivity game;
	private Toast lastToast;
	private String lastMusic = "";
	private String lastViews = "";
	/** The ad shows already told, for each tag of AD_TAGS. */
	private final int[] adsShown = new int[AD_TAGS.length];
	/** The server stand-in's port, kept when it stops and starts again. */
	private int serverPort;
	/** The device's network while "server off" takes it away. */
	private NetworkInfo network;

	@Test
	public void play() throws Exception {
		// The device's clock reads this machine's time at the start, then moves with the frames.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowPausedAsyncTask.overrideExecutor(this.backgroundWork::add);
		Engine.setAssetReadListener(this::readAsset);
		this.background.setDaemon(true);
		this.background.start();
		final String serverUrl = GameServers.start(0);
		this.serverPort = URI.create(serverUrl).getPort();
		GameServers.pointSettingsAt(serverUrl);
		this.main = Class.forName(MAIN_ACTIVITY).asSubclass(Activity.class);
		plugGamepad();
		this.launch(new Intent(Intent.ACTION_MAIN));
		this.say("ready: " + this.sceneName() + " (type tap X Y, drag X1 Y1 X2 Y2, key NAME, wait SECONDS, screen, quit)");

		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			final String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			if (words[0].equals("quit")) {
				break;
			}
			try {
				this.command(words);
			} catch (final NumberFormatException | ArrayIndexOutOfBoundsException | IOException e) {
				this.say("? " + line);
			}
			if (!this.afterCommand()) {
				return;
			}
		}
		this.controller.pause().stop().destroy();
	}

	private void launch(final Intent pIntent) {
		this.controller = Robolectric.buildActivity(this.main, pIntent).setup();
		if (!this.controller.get().hasWindowFocus()) {
			this.controller.windowFocusChanged(true);
		}
		this.game = (BaseGameActivity) this.controller.get();
		this.frames(1);
	}

	/**
	 * Tells what shows or plays outside the engine's scene: a toast, the music that plays, a view
	 * over the game (an ad banner), a full-screen ad shown (an interstitial), another app opened.
	 * An activity that finished and started itself again is started again, as the system would.
	 *
	 * @return false once the game has ended.
	 */
	private boolean afterCommand() {
		final Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != this.lastToast) {
			this.lastToast = toast;
			this.say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		final String music = this.music();
		if (!music.equals(this.lastMusic)) {
			this.lastMusic = music;
			this.say("music: " + (music.isEmpty() ? "(none)" : music));
		}
		final String views = this.viewsOverGame();
		if (!views.equals(this.lastViews)) {
			this.lastViews = views;
			this.say("over the game: " + (views.isEmpty() ? "(nothing)" : views));
		}
		for (int i = 0; i < AD_TAGS.length; i++) {
			final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AD_TAGS[i]);
			for (; this.adsShown[i] < logs.size(); this.adsShown[i]++) {
				if (logs.get(this.adsShown[i]).msg.startsWith("showing ")) {
					this.say("ad shown: " + AD_TAGS[i] + " " + logs.get(this.adsShown[i]).msg.substring("showing ".length()));
				}
			}
		}
		Intent restart = null;
		for (Intent next = shadowOf(this.game).getNextStartedActivity(); next != null; next = shadowOf(this.game).getNextStartedActivity()) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(MAIN_ACTIVITY)) {
				restart = next;
			} else {
				this.say("opens: " + next.getAction() + (next.getData() != null ? " " + next.getDataString() : ""));
			}
		}
		if (this.game.isFinishing()) {
			this.controller.pause().stop().destroy();
			if (restart == null) {
				this.say("finished");
				return false;
			}
			this.launch(restart);
			this.say("restarted: " + this.sceneName());
		}
		return true;
	}

	private void command(final String[] pWords) throws IOException, ReflectiveOperationException {
		switch (pWords[0]) {
			case "tap":
				this.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(pWords[1]), Float.parseFloat(pWords[2]));
				this.frames(2);
				this.touch(MotionEvent.ACTION_UP, Float.parseFloat(pWords[1]), Float.parseFloat(pWords[2]));
				this.frames(2);
				break;
			case "drag":
				this.drag(Float.parseFloat(pWords[1]), Float.parseFloat(pWords[2]), Float.parseFloat(pWords[3]), Float.parseFloat(pWords[4]));
				break;
			case "key":
				this.key(pWords[1]);
				break;
			case "stick":
				this.stick(Float.parseFloat(pWords[1]), Float.parseFloat(pWords[2]));
				break;
			case "wait":
				this.frames(Math.round(Float.parseFloat(pWords[1]) * FRAMES_PER_SECOND));
				break;
			case "screen":
				this.screen();
				return;
			case "focus":
				this.controller.windowFocusChanged(pWords[1].equals("on"));
				this.frames(2);
				break;
			case "server":
				this.server(pWords[1], pWords.length > 2 ? pWords[2] : "0");
				break;
			case "offer":
				this.offer(Integer.parseInt(pWords[1]));
				break;
			case "relaunch":
				// The game's loading, if still running, ends first: it would go on after the close.
				while (this.reading || !this.backgroundWork.isEmpty()) {
					this.frames(1);
				}
				this.controller.windowFocusChanged(false);
				this.controller.pause().stop().destroy();
				this.launch(new Intent(Intent.ACTION_MAIN));
				break;
			default:
				this.say("? " + String.join(" ", pWords));
				return;
		}
		this.say("scene: " + this.sceneName());
	}

	/**
	 * A user completes an offer worth pAmount on the offer wall, outside the game: the offer-wall
	 * service (the Tapjoy stand-in) adds it to the user's balance, which the game reads at its next
	 * balance check.
	 */
	private void offer(final int pAmount) throws ReflectiveOperationException {
		final Field balance = Tapjoy.class.getDeclaredField("balance");
		balance.setAccessible(true);
		balance.setInt(null, balance.getInt(null) + pAmount);
		this.say("offer wall balance: " + balance.getInt(null));
	}

	/**
	 * The world around the device: "off" takes the network away (the server stand-in stops and
	 * the device reports no connection), "on" brings both back, "day" moves the server's clock.
	 */
	private void server(final String pWhat, final String pDays) throws IOException {
		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		switch (pWhat) {
			case "off":
				GameServers.stop();
				this.network = connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo() : this.network;
				shadowOf(connectivity).setActiveNetworkInfo(null);
				break;
			case "on":
				GameServers.start(this.serverPort);
				shadowOf(connectivity).setActiveNetworkInfo(connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo() : this.network);
				break;
			case "day":
				GameServers.shiftClock(Math.round(Double.parseDouble(pDays) * 24 * 60 * 60 * 1000));
				break;
			default:
				this.say("? server " + pWhat);
				return;
		}
		this.say("server: " + (GameServers.isRunning() ? "on" : "off") + ", network " + (connectivity.getActiveNetworkInfo() != null ? "on" : "off") + ", clock " + new java.util.Date(GameServers.now()));
	}

	/**
	 * One frame each: the main looper runs what is due (runOnUiThread, posted work, AsyncTask
	 * results), AsyncTask work takes its turn once its last asset read has lasted its time (or
	 * when new work is queued), then the engine steps.
	 */
	private void frames(final int pCount) {
		final Engine engine = this.game.getEngine();
		for (int i = 0; i < pCount; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1_000_000_000L / FRAMES_PER_SECOND));
			if (this.reading ? SystemClock.uptimeMillis() >= this.readEndsAt : !this.backgroundWork.isEmpty()) {
				if (!this.reading) {
					// New work starts now; after a read, the next one starts where that one ended.
					this.readEndsAt = SystemClock.uptimeMillis();
				}
				this.backgroundTurn.release();
				this.mainTurn.acquireUninterruptibly();
				if (this.backgroundFailure != null) {
					throw new IllegalStateException("AsyncTask work failed", this.backgroundFailure);
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			engine.step(FRAME_SECONDS);
		}
	}

	/**
	 * The background thread: at each turn it runs the queued AsyncTask work, then hands the turn back.
	 */
	private void runBackground() {
		while (true) {
			this.backgroundTurn.acquireUninterruptibly();
			try {
				for (Runnable work = this.backgroundWork.poll(); work != null; work = this.backgroundWork.poll()) {
					work.run();
				}
			} catch (final RuntimeException | Error e) {
				this.backgroundFailure = e;
			}
			this.mainTurn.release();
		}
	}

	/**
	 * An asset read by the engine's loaders: on the background thread it lasts ASSET_READ_MILLIS
	 * of the frames' time, during which the main thread has the turn.
	 */
	private void readAsset() {
		if (Thread.currentThread() == this.background) {
			this.readEndsAt += ASSET_READ_MILLIS;
			this.reading = true;
			this.mainTurn.release();
			this.backgroundTurn.acquireUninterruptibly();
			this.reading = false;
		}
	}

	private void drag(final float pX1, final float pY1, final float pX2, final float pY2) {
		final int moves = 10;
		this.touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		this.frames(1);
		for (int i = 1; i <= moves; i++) {
			this.touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / moves, pY1 + (pY2 - pY1) * i / moves);
			this.frames(1);
		}
		this.touch(MotionEvent.ACTION_UP, pX2, pY2);
		this.frames(2);
	}

	/**
	 * Camera coordinates become pixels of the render surface, then window pixels, and the touch
	 * enters the window as a finger's would.
	 */
	private void touch(final int pAction, final float pX, final float pY) {
		final Camera camera = this.game.getEngine().getCamera();
		final View surface = this.surface();
		final int[] origin = new int[2];
		surface.getLocationInWindow(origin);
		final float x = origin[0] + pX * camera.getSurfaceWidth() / camera.getWidth();
		final float y = origin[1] + pY * camera.getSurfaceHeight() / camera.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		this.input(event);
	}

	/**
	 * Hands the event to the window's input pipeline, as the system does: touch mode, focus and
	 * the fallback for unhandled keys work as on a device.
	 */
	private void input(final InputEvent pEvent) {
		try {
			final Object root = View.class.getMethod("getViewRootImpl").invoke(this.game.getWindow().getDecorView());
			root.getClass().getMethod("dispatchInputEvent", InputEvent.class).invoke(root, pEvent);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The music tracks playing, from the engine's music manager.
	 */
	@SuppressWarnings("unchecked")
	private String music() {
		try {
			final java.lang.reflect.Field field = MusicManager.class.getDeclaredField("mAudioEntities");
			field.setAccessible(true);
			final StringBuilder playing = new StringBuilder();
			for (final Music music : (java.util.List<Music>) field.get(this.game.getEngine().getMusicManager())) {
				if (music.isPlaying()) {
					playing.append(playing.length() == 0 ? "" : ", ").append(music);
				}
			}
			return playing.toString();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The visible views that the game put beside its render surface, such as an ad banner.
	 */
	private String viewsOverGame() {
		final StringBuilder views = new StringBuilder();
		final View surface = this.surface();
		if (surface.getParent() instanceof android.view.ViewGroup) {
			final android.view.ViewGroup layout = (android.view.ViewGroup) surface.getParent();
			for (int i = 0; i < layout.getChildCount(); i++) {
				final View child = layout.getChildAt(i);
				if (child != surface && child.isShown()) {
					views.append(views.length() == 0 ? "" : ", ").append(name(child.getClass()));
				}
			}
		}
		return views.toString();
	}

	private View surface() {
		try {
			final java.lang.reflect.Field field = BaseGameActivity.class.getDeclaredField("mRenderSurfaceView");
			field.setAccessible(true);
			return (View) field.get(this.game);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void key(final String pName) {
		final int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + pName.toUpperCase(Locale.US));
		if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			this.say("? key " + pName);
			return;
		}
		// The D-pad and the buttons are the gamepad's; other keys (back, menu...) the phone's own.
		final boolean pad = pName.startsWith("dpad_") || pName.startsWith("button_");
		final int device = pad ? GAMEPAD : KeyCharacterMap.VIRTUAL_KEYBOARD;
		final int source = pad ? InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_DPAD : InputDevice.SOURCE_KEYBOARD;
		final long now = SystemClock.uptimeMillis();
		this.input(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0, device, 0, 0, source));
		this.frames(1);
		this.input(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0, 0, device, 0, 0, source));
		this.frames(2);
	}

	/**
	 * One joystick move of the gamepad's left stick; the stick stays there until the next one.
	 */
	private void stick(final float pX, final float pY) {
		final MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		properties[0].toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
		final MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		coords[0].setAxisValue(MotionEvent.AXIS_X, pX);
		coords[0].setAxisValue(MotionEvent.AXIS_Y, pY);
		final long now = SystemClock.uptimeMillis();
		this.input(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1f, 1f, GAMEPAD, 0, InputDevice.SOURCE_JOYSTICK, 0));
		this.frames(2);
	}

	/**
	 * Plugs a gamepad into the device, as one connected before the game starts: D-pad, buttons
	 * and a left stick.
	 */
	private static void plugGamepad() {
		final InputManager inputs = (InputManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
		shadowOf(inputs).addInputDevice(InputDeviceBuilder.newBuilder().setId(GAMEPAD).setName("Gamepad").setDescriptor("gamepad")
				.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_DPAD | InputDevice.SOURCE_JOYSTICK)
				.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.05f, 0f, 0f)
				.addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.05f, 0f, 0f).build());
	}

	/**
	 * Walks the draw path of the engine's scene and prints each entity that shows something: a
	 * texture region, a text, or a shape's area.
	 */
	private void screen() {
		final GLState state = new GLState();
		state.setDrawListener(this::printEntity);
		this.say("screen: " + this.sceneName());
		this.game.getEngine().onDrawFrame(state);
		this.say("end");
	}

	private void printEntity(final IEntity pEntity) {
		Object region = call(pEntity, "getTextureRegion");
		if (pEntity instanceof TiledSprite) {
			// A tiled sprite shows its own tile; the region's tile index is shared by every sprite of it.
			region = String.valueOf(region).replaceFirst("\\[\\d+/", "[" + ((TiledSprite) pEntity).getCurrentTileIndex() + "/");
		}
		final Object text = call(pEntity, "getText");
		if (region == null && text == null && !(pEntity instanceof IAreaShape)) {
			return;
		}
		final float[] position = pEntity.convertLocalToSceneCoordinates(0, 0);
		final StringBuilder line = new StringBuilder(name(pEntity.getClass()));
		line.append(String.format(Locale.US, " x=%.0f y=%.0f", position[0], position[1]));
		if (pEntity instanceof IAreaShape) {
			final IAreaShape shape = (IAreaShape) pEntity;
			line.append(String.format(Locale.US, " w=%.0f h=%.0f", shape.getWidthScaled(), shape.getHeightScaled()));
		}
		if (pEntity.getAlpha() < 1) {
			line.append(String.format(Locale.US, " alpha=%.2f", pEntity.getAlpha()));
		}
		if (text != null) {
			line.append(" text=\"").append(String.valueOf(text).replace("\n", "\\n")).append('"');
		} else if (region != null) {
			line.append(" region=").append(region);
		}
		final Object progress = call(pEntity, "getProgress");
		if (progress instanceof Float) {
			// A progress bar shows this part of its region.
			line.append(String.format(Locale.US, " progress=%.2f", progress));
		}
		this.say("  " + line);
	}

	private static Object call(final Object pTarget, final String pMethod) {
		try {
			final Method method = pTarget.getClass().getMethod(pMethod);
			return method.invoke(pTarget);
		} catch (final ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	private static String name(final Class<?> pClass) {
		return pClass.getSimpleName().isEmpty() ? pClass.getName().substring(pClass.getName().lastIndexOf('.') + 1) : pClass.getSimpleName();
	}

	/**
	 * The engine's scene and its open child scenes, outermost first.
	 */
	private String sceneName() {
		Scene scene = this.game.getEngine().getScene();
		if (scene == null) {
			return "(none)";
		}
		final StringBuilder names = new StringBuilder(name(scene.getClass()));
		while (scene.hasChildScene()) {
			scene = scene.getChildScene();
			names.append(" > ").append(name(scene.getClass()));
		}
		return names.toString();
	}

	private void say(final String pLine) {
		System.out.println(pLine);
		System.out.flush();
	}
}
