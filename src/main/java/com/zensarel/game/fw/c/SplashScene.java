package com.zensarel.game.fw.c;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

/**
 * A splash scene derived from {@link CameraCenteredScene}, showing a logo
 * over a white background.
 */
public class SplashScene extends CameraCenteredScene {

	private ITextureRegion logoRegion;
	private UncoloredSprite logo;

	/**
	 * Create a new splash screen scene.
	 */
	public SplashScene() {
		// Uses scene id 0 and the engine's camera, so the engine must already exist.
		super(0, RGame.getContext().getEngine().getCamera());

		setBackground(new Background(1f, 1f, 1f));

		loadLogo();
	}

	private void loadLogo() {
		logoRegion = TextureCache.loadRegionFromAssets(RGame.getContext(),
				"splash/zensarel.png", false);
		logo = new UncoloredSprite(0, 0, logoRegion, RGame.vbo);
		// Centers using the fixed camera size, not the camera object.
		GameUtils.centerInRect(logo, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);

		attachChild(logo);
		
		// The logo never changes, so its updates are skipped.
		logo.setIgnoreUpdate(true);
	}

	/**
	 * Unloads the logo texture and disposes the logo and this scene; nothing may use them
	 * afterwards.
	 */
	final void release() {
		logoRegion.getTexture().unload();

		logo.dispose();
		dispose();
	}

	/**
	 * Waits for the given number of seconds, then calls the callback and
	 * releases this splash.
	 * 
	 * @param seconds
	 *            The number of seconds to show this splash.
	 */
	public void showFor(float seconds, Callback<Void> callback) {
		final DelayModifier dm = new DelayModifier(seconds,
				new SplashFinishListener(this, callback));

		registerEntityModifier(dm);
	}
	
	/**
	 * Back does nothing, so the splash cannot be left early.
	 */
	@Override
	public void back() {
	}
}
