/*
 * Abstract AndEngine base activity that sizes the camera to the device, picks HD or half-size
 * assets, builds the engine and drives startup loading. onCreateScene shows a splash for 4 seconds
 * and starts a TaskRunner whose LoadProgressListener calls the subclass's reloadStaticVariable and
 * loadAssets. Either GameLoadCallback or the listener then calls onLoadComplete, which runs
 * onFinishedLoaded. Static fields publish the camera size, scale factor, device size and the
 * running instance to other code. It also sets up ads, push, permissions, back-key navigation
 * through nested child scenes and sound handling on focus changes.
 */
package com.zensarel.game.fw.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.abc.abc.getui.IntentService;
import com.abc.abc.getui.MyReceiver;
import com.abc.abc.getui.PushService;
import com.igexin.sdk.PushManager;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.controller.GameControllerView;
import com.zensarel.game.fw.PromoProvider;
import com.zensarel.game.fw.GameHost;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.c.SplashScene;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameSettings;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.ProgressTarget;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TaskRunner;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.popup.LoadingScene;
import com.zensarel.game.zombieage2.utils.AdColonyUtils;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.utils.TvModeTouchController;
import com.zensarel.game.zombieage2.utils.UnityAdsUtils;
import com.zensarel.scale.ZoomScale;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class RGame extends BaseGameActivity
		implements PromoProvider, GameHost, SceneManager.OnSceneChangeListener {
	//getui推送相关
	public void initGeTui() {
		BroadcastReceiver receiver = new MyReceiver(this);
		IntentFilter filter = new IntentFilter("com.abc.abc.getui.BROADCAST");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		mPushReceiver = receiver;
		PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
	}
	
	public void checkPermision() {
		// Runtime grants exist only from API 23. On such devices, whenever a permission in the
		// array is not granted, the whole array is requested with request code 1.
		if (Build.VERSION.SDK_INT >= 23) { //安卓6.0以上才申请权限
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0; i < permissions.length; i++) {
                //判断是否已经具备此权限
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }
	}
	
	/**
	 * Camera size in scene units, set in onCreateEngineOptions. The width follows the device
	 * aspect ratio, kept between 1.5 and 1.8 times the height, and both sizes halve when graphics
	 * are not HD.
	 */
	public static float CAMERA_WIDTH;
	public static float CAMERA_HEIGHT;
	public static float CAMERA_HALF_WIDTH;
	public static float CAMERA_HALF_HEIGHT;
	/**
	 * 1 with the 2x asset set and 0.5 with the 1x set, chosen in onSetContentView.
	 */
	public static float SCALE_FACTOR = 1;
	/**
	 * Pixel size from readDeviceSize, read again on each focus gain.
	 */
	public static int DEVICE_WIDTH;
	public static int DEVICE_HEIGHT;
	/**
	 * The engine's VertexBufferObjectManager, stored in onCreateResources and shared statically.
	 */
	public static VertexBufferObjectManager vbo;
	public static float deviationX = 0;
	public static float deviationY = 0;
	protected Camera mCamera;
	// ===========================================================
	// Fields
	// ===========================================================
	private GameSettings mGameRef;
	/**
	 * True when the device has no permanent menu key (API 14+). It turns on immersive mode and
	 * real-size measuring.
	 */
	private boolean mHideActionBar;
	private BroadcastReceiver mPushReceiver;
	protected RelativeLayout mRootLayout;
	/**
	 * Set in onSetContentView, so getContext returns null before that point.
	 */
	private static RGame GAME;
	
	public static RGame getContext(){
		return GAME;
	}
	
	@SuppressLint("NewApi")
	private void readDeviceSize() {
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

	    float width = displaymetrics.widthPixels;
	    float height = displaymetrics.heightPixels;

	    if (mHideActionBar && Build.VERSION.SDK_INT >= 17) {
	        Point point = new Point();
	        getWindowManager().getDefaultDisplay().getRealSize(point);
	        width = point.x;
	        height = point.y;
	    }
	    
	    if(Build.MODEL.equals("Kindle Fire")){
	    	height -= 20;
	    }

	    DEVICE_WIDTH = (int) width;
	    DEVICE_HEIGHT = (int) height;
	}
	
	protected abstract void onFinishedLoaded();
	
	@SuppressLint("NewApi")
	private void hideSystemUI() {
		if (mHideActionBar && Build.VERSION.SDK_INT >= 14) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
	}
	
	/**
	 * Reports the scene being returned to: it takes the previous scene of the scene about to go
	 * back and passes its id to onSceneChanged. A null or non-BaseScene argument, or a missing
	 * previous scene, reports nothing.
	 */
	private void onChangeScene(Scene scene) {
		if(scene == null || !(scene instanceof BaseScene)){
			return;
		}
		
		BaseScene baseScene = (BaseScene) scene;
		BaseScene previousScene = (BaseScene) baseScene.getPreviousScene();
		if(previousScene != null){
			onSceneChanged(previousScene.getSceneId());
		}
	}
	
	@SuppressLint("NewApi")
	private void showSystemUI() {
		if (mHideActionBar && Build.VERSION.SDK_INT >= 14) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}
	
	protected abstract void reloadStaticVariable(ProgressTarget progressTarget);
	
	protected abstract void setConfig();

	/**
	 * Starts the game's own services once the managers exist, at the end of onSetContentView.
	 */
	public abstract void initServices();
	
	/**
	 * The TaskRunner is bound to the LoadingScene looked up in SceneManager, so that scene must
	 * already be added; onCreateScene adds it before calling this.
	 */
	private void startLoading() {
		LoadProgressListener loadProgressListener = new LoadProgressListener(this);

		TaskRunner taskRunner = new TaskRunner(SceneManager
				.findSceneByClass(LoadingScene.class));
		taskRunner.execute(loadProgressListener);
	}

	public Camera getCamera() {
		return mCamera;
	}
	
	/**
	 * Float division. Valid only after readDeviceSize has run; while both sizes are still zero this
	 * yields NaN.
	 */
	public float getDeviceSizeRatio() {
		return (float) DEVICE_WIDTH / DEVICE_HEIGHT;
	}

	public String getFacebookLink(String pageId) {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("RGame::getFacebookLink() - error: ", e.getMessage());
		}
		String url = "https://www.facebook.com/" + pageId;
		if (info != null && info.applicationInfo.enabled) {
			url = "fb://profile/" + pageId;
		}
		return url;
	}

	public GameSettings getGameRef() {
		return mGameRef;
	}

	@Override
	public String getMarketLink() {
		return AdManager.buildMarketUrl(getPackageName());
	}

	@Override
	public RelativeLayout getRootLayout() {
		return mRootLayout;
	}

	public RenderSurfaceView getView(){
		return mRenderSurfaceView;
	}
	
	/**
	 * Opening is posted to the UI thread through OpenLinkRunnable, so the caller need not be on
	 * that thread.
	 */
	public void gotoLink(String url) {
		this.runOnUiThread(new OpenLinkRunnable(this, url));
	}
	
	@Override
	public void likeUs() {
		gotoLink(getFacebookLink(GameConfig.facebookAppId));
	}

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// overridable
		setConfig();
		// hasPermanentMenuKey needs API 14. Below that, mHideActionBar stays false and the
		// immersive and real-size paths are skipped.
		if (Build.VERSION.SDK_INT >= 14) {
			mHideActionBar = !ViewConfiguration.get(this).hasPermanentMenuKey();
		}
		DeviceUtils.detectTvMode(this);
		// Must come after setConfig and the flag above. super.onCreate builds the engine options
		// and content view, and those read mHideActionBar through readDeviceSize and hideSystemUI.
		super.onCreate(pSavedInstanceState);
		hideSystemUI();

		TapjoyUtils.init(this);
		AdColonyUtils.initialize(this);
		UnityAdsUtils.initialize(this);
		checkInHouseAds();
		//安卓6.0动态加载权限问题
	    checkPermision();
	    //推送
		initGeTui();
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Runs the update thread at urgent-display priority, and routes touch input through
		// TvModeTouchController.
		pEngineOptions.setUpdateThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		Engine engine = new Engine(pEngineOptions);
		engine.setTouchController(new TvModeTouchController());
		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Must come first, because the camera width below is derived from DEVICE_WIDTH and
		// DEVICE_HEIGHT.
		readDeviceSize();
		CAMERA_HEIGHT = GameConfig.designHeight;
		// With designHeight 720: 1920x1080 gives 1280 (ratio 1.78, kept); 2560x1080 gives 1706.7,
		// capped at 1296; 1024x768 gives 960, raised to 1080.
		CAMERA_WIDTH = CAMERA_HEIGHT * DEVICE_WIDTH / DEVICE_HEIGHT;
		if (CAMERA_WIDTH < CAMERA_HEIGHT * 1.5f) {
			CAMERA_WIDTH = CAMERA_HEIGHT * 1.5f;
		}
		if (CAMERA_WIDTH > CAMERA_HEIGHT * 1.8f) {
			CAMERA_WIDTH = CAMERA_HEIGHT * 1.8f;
		}

		mGameRef = new GameSettings(this);

		// The size-class table below runs only while GameSettings reports no earlier detection,
		// and setDeviceDetected marks it done.
		if (!mGameRef.isDeviceDetected()) {
			int screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			int density = getResources().getDisplayMetrics().densityDpi;

			Logger.info(
					"RGame::onCreateEngineOptions() screenLayoutSize = ",
					screenLayoutSize);
			Logger.info("RGame::onCreateEngineOptions() density = ", density);

			// xlarge and large get HD and graph. Normal gets HD, and graph unless the density is
			// low or medium. Small gets HD unless the density is low, and never graph. Any other
			// size gets neither.
			if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				mGameRef.setHdSupported(true);
				mGameRef.setGraph(true);
			} else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				mGameRef.setHdSupported(true);
				mGameRef.setGraph(true);
			} else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				mGameRef.setHdSupported(true);
				if (density == DisplayMetrics.DENSITY_LOW
						|| density == DisplayMetrics.DENSITY_MEDIUM) {
					mGameRef.setGraph(false);
				} else {
					mGameRef.setGraph(true);
				}
			} else if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				if (density == DisplayMetrics.DENSITY_LOW) {
					mGameRef.setHdSupported(false);
				} else {
					mGameRef.setHdSupported(true);
				}

				mGameRef.setGraph(false);
			} else {
				mGameRef.setHdSupported(false);
				mGameRef.setGraph(false);
			}

			mGameRef.setDeviceDetected(true);
		}

		// Without graph the camera halves, for example 1280x720 to 640x360, which matches the 1x
		// assets and the 0.5 SCALE_FACTOR chosen in onSetContentView.
		if (!mGameRef.isGraph()) {
			CAMERA_WIDTH = CAMERA_WIDTH / 2;
			CAMERA_HEIGHT = CAMERA_HEIGHT / 2;
		}

		CAMERA_HALF_HEIGHT = CAMERA_HEIGHT * .5f;
		CAMERA_HALF_WIDTH = CAMERA_WIDTH * .5f;
		// Runs after the final camera size and half sizes are set.
		GameConfig.updateCameraDeviation();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// 1.5 = 3:2, 1.8 is about 16:9
		EngineOptions options;
		float ratio = getDeviceSizeRatio();
		// Inside 1.5–1.8 the camera ratio equals the device ratio, so RatioResolutionPolicy shows
		// it without bars. Outside that range the camera width was clamped, and
		// FillResolutionPolicy stretches it over the whole screen.
		if (ratio < 1.5f || ratio > 1.8f) {
			options = new EngineOptions(true, GameConfig.getScreenOrientation(), new FillResolutionPolicy(), this.mCamera);
		} else{
			options = new EngineOptions(true, GameConfig.getScreenOrientation(), new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		}
        options.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        options.getTouchOptions().setNeedsMultiTouch(true);
        // Allows up to 15 sound streams at once.
        options.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(15);
        return options;
	}

	@Override
	public void onCreateResources(
			final OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		vbo = this.getVertexBufferObjectManager();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			final OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		if (GameConfig.debug) {
			mEngine.registerUpdateHandler(new FPSLogger());
		}

		// The splash goes to the engine as the first scene. The loading scene is only registered
		// here so that startLoading can find it and GameLoadCallback can show it.
		SplashScene splashScene = new SplashScene();
		SceneManager.addScene(splashScene);
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);

		LoadingScene loadingScene = new LoadingScene();
		SceneManager.addScene(loadingScene);

		// Loading starts while the splash is up. GameLoadCallback checks the loading progress, and
		// LoadProgressListener.onFinish checks whether scene 0 is gone, so the load completes only
		// after both the splash and the loading are done.
		splashScene.showFor(4.0f, new GameLoadCallback(this, loadingScene));
		startLoading();
	}

	@Override
	public void onLoadComplete() {
		onFinishedLoaded();
	}
	
	@Override
	public void onGainFocus() {
		SoundManager.resumeMusicSafely();
		TapjoyUtils.refreshBalance();
	}
	
	@Override
	public void onHandleKeyBack() {
		// Back goes to the deepest child scene. The loop follows getChildScene until no child is
		// left, reports that scene through onChangeScene, and then calls back on it. With no child
		// scene, the engine's current scene goes back itself.
		Engine engine = getEngine();
		Scene scene = engine.getScene();
		if (scene != null) {
			Scene childScene = scene.getChildScene();

			if (childScene != null) {
				if (childScene.hasChildScene()) {
					while(childScene.hasChildScene()){
						childScene = childScene.getChildScene();
					}
					
					onChangeScene(childScene);
					childScene.back();
				} else {
					onChangeScene(childScene);
					childScene.back();
				}

			} else {
				onChangeScene(scene);
				scene.back();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		// Only the back key is handled and consumed; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			onHandleKeyBack();
			rs = true;
		}
		return rs;
	}

	@Override
	public void onLostFocus() {
		SoundManager.stopAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AdColonyUtils.pause();
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		
		AdColonyUtils.resume();
		
		UnityAdsUtils.release(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onSetContentView() {

		final LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mRootLayout = new RelativeLayout(this);

		mRenderSurfaceView = new GameControllerView(this);
		mRenderSurfaceView.setLayoutParams(layoutParams);
		mRootLayout.addView(mRenderSurfaceView);
		mRenderSurfaceView.setRenderer(mEngine, this);

		// Keeps the GL context across pause where the API allows it, so GL resources survive
		// onPause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mRenderSurfaceView.setPreserveEGLContextOnPause(true);
		}

		super.setContentView(mRootLayout, layoutParams);

		// mGameRef was created in onCreateEngineOptions, which runs earlier inside super.onCreate.
		// Its graph flag picks the 2x or 1x asset paths along with SCALE_FACTOR.
		final boolean graphicsHd = mGameRef.isGraph();
		ZoomScale.setZoom(1.0f);
		if (graphicsHd) {
			SCALE_FACTOR = 1.0f;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/2x/");
			FontFactory.setAssetBasePath("font/2x/");
		} else {
			SCALE_FACTOR = 0.5f;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/1x/");
			FontFactory.setAssetBasePath("font/1x/");
		}
		SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");

		// Set before the caches and managers are initialised and before initServices, so
		// getContext already returns this instance while they run.
		GAME = this;
		
		TextureCache.init();
		FontCache.init(this);
		SoundManager.init(this);
		SceneManager.init(this);
		SceneManager.setSceneChangeListener(this);
		AdManager.initSession(this);
		
		initServices();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		TapjoyUtils.startSession((Activity) this);
	}

	@Override
	protected void onStop() {
		TapjoyUtils.stopSession(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in initGeTui. Nulling the field makes a second call do
		// nothing.
		if (mPushReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReceiver);
			mPushReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		hideSystemUI();

		if (!hasFocus){
			onLostFocus();
		}
		else{
			// Device size is read again on each focus gain, after hideSystemUI has reapplied the
			// immersive flags.
			readDeviceSize();
			onGainFocus();
		}
	}
	
	@Override
	public void rateMe() {
		gotoLink(getMarketLink());
	}


	/**
	 * Calls onMatchStart on the QuestManager if one exists, then finishes this activity and
	 * restarts it with its own intent. The NO_ANIMATION flag and the overridePendingTransition(0,
	 * 0) calls around finish suppress the transition animations.
	 */
	public void restartActivity() {
		QuestManager questManager = QuestManager.getInstance();
		if (questManager != null) {
			questManager.onMatchStart();
		}

		final Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);

		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);

		startActivity(intent);
	}
}
