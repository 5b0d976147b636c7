// Stand-in for AndEngine's Engine: an update loop that advances only when its runner calls step(); there is no update or GL thread.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.ITouchController;
import org.andengine.input.touch.controller.MultiTouchController;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * Each {@link #step(float)} runs the work queued by {@link #runOnUpdateThread(Runnable)}, then the
 * registered update handlers, then the scene's update. Touches reach the scene at once, converted
 * from surface pixels to scene coordinates by the camera.
 */
public class Engine implements View.OnTouchListener, ITouchController.ITouchEventCallback {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private boolean mRunning;
	private ITouchController mTouchController;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	/** Run by the stand-in's loaders for each asset they read, on the reading thread; see {@link #setAssetReadListener(Runnable)}. */
	private static Runnable sAssetReadListener;

	/**
	 * Lets a runner hear of each asset read by the loaders (textures, texture packs, fonts, sounds,
	 * music), on the thread that reads it, so that a read can take time there as on a device.
	 */
	public static void setAssetReadListener(final Runnable pAssetReadListener) {
		sAssetReadListener = pAssetReadListener;
	}

	/**
	 * Called by the loaders each time they read an asset.
	 */
	public static void onAssetRead() {
		if (sAssetReadListener != null) {
			sAssetReadListener.run();
		}
	}

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = new SoundManager();
		this.mMusicManager = new MusicManager();
		this.setTouchController(new MultiTouchController());
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public synchronized void start() {
		this.mRunning = true;
	}

	public synchronized void stop() {
		this.mRunning = false;
	}

	public synchronized boolean isRunning() {
		return this.mRunning;
	}

	public ITouchController getTouchController() {
		return this.mTouchController;
	}

	public void setTouchController(final ITouchController pTouchController) {
		this.mTouchController = pTouchController;
		this.mTouchController.setTouchEventCallback(this);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * Queues the work for the start of the next step.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/**
	 * Advances the game by the given time. Does nothing while the engine is stopped (before the
	 * game is created, and while the activity is paused).
	 */
	public void step(final float pSecondsElapsed) {
		if (!this.isRunning()) {
			return;
		}
		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[0]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		// A copy, as handlers may unregister themselves or others while running.
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Walks the scene's draw path; nothing is rendered, but the GLState hears of each entity drawn.
	 */
	public void onDrawFrame(final GLState pGLState) {
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}

	/**
	 * The surface the camera is shown on, in pixels.
	 */
	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mCamera.setSurfaceSize(pSurfaceWidth, pSurfaceHeight);
	}

	/**
	 * Touches of the render surface, in surface pixels, go through the touch controller.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pSurfaceMotionEvent) {
		if (this.isRunning()) {
			this.mTouchController.onHandleMotionEvent(pSurfaceMotionEvent);
			return true;
		}
		return false;
	}

	/**
	 * Called by the touch controller with an event in surface pixels.
	 */
	@Override
	public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		if (this.mScene == null) {
			return false;
		}
		this.mCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.mCamera.getSurfaceWidth(), this.mCamera.getSurfaceHeight());
		return this.mScene.onSceneTouchEvent(pSurfaceTouchEvent);
	}
}
