// Stand-in for AndEngine's BaseGameActivity: runs the game's hooks in the engine's order and starts and stops the stepped engine with the activity.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * onCreate runs onCreateEngineOptions, onCreateEngine and onSetContentView. Once the render
 * surface is attached (the moment a device would create its GL surface), onCreateResources,
 * onCreateScene and onPopulateScene run, each after the previous one reports it finished. The
 * engine runs while the game exists and the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private boolean mCreateGameCalled;
	private boolean mResumed;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.applyEngineOptions();
		this.onSetContentView();
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	private void applyEngineOptions() {
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if (engineOptions.isFullscreen()) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		switch (engineOptions.getScreenOrientation()) {
			case LANDSCAPE_FIXED:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case LANDSCAPE_SENSOR:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			case PORTRAIT_FIXED:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case PORTRAIT_SENSOR:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
		}
	}

	/**
	 * Makes the render surface the whole content view, and the engine its renderer.
	 */
	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		this.mResumed = true;
		if (this.mGameCreated) {
			this.mEngine.start();
		} else if (!this.mCreateGameCalled) {
			this.mCreateGameCalled = true;
			this.mRenderSurfaceView.post(new CreateGameRunnable(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	private void onCreateGame() {
		final GameCreation creation = new GameCreation(this);
		try {
			this.onCreateResources(creation);
		} catch (final Exception e) {
			throw new IllegalStateException("onCreateResources failed", e);
		}
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	/**
	 * Starts the game once the render surface is attached.
	 */
	static class CreateGameRunnable implements Runnable {
		private final BaseGameActivity owner;

		CreateGameRunnable(final BaseGameActivity owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			this.owner.onCreateGame();
		}
	}

	/**
	 * Chains the game's hooks: resources, then scene (which becomes the engine's scene), then
	 * populating it, after which the game exists and the engine runs.
	 */
	static class GameCreation implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		private final BaseGameActivity owner;

		GameCreation(final BaseGameActivity owner) {
			this.owner = owner;
		}

		@Override
		public void onCreateResourcesFinished() {
			try {
				this.owner.onCreateScene(this);
			} catch (final Exception e) {
				throw new IllegalStateException("onCreateScene failed", e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			this.owner.mEngine.setScene(pScene);
			try {
				this.owner.onPopulateScene(pScene, this);
			} catch (final Exception e) {
				throw new IllegalStateException("onPopulateScene failed", e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
			this.owner.mGameCreated = true;
			if (this.owner.mResumed) {
				this.owner.mEngine.start();
			}
		}
	}
}
