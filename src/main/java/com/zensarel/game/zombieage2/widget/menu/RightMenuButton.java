package com.zensarel.game.zombieage2.widget.menu;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameSettings;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.popup.RestartDialog;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * The settings panel: sound, music, HD graphics and weather, each a switch with its name. Sound,
 * music and weather switch at once; HD asks first (scene 43), since it needs a restart.
 */
public class RightMenuButton extends UncoloredSprite implements TouchButton.ClickListener, Callback<Void> {
	private static final String[] NAMES = { GameStrings.SOUND, GameStrings.MUSIC, GameStrings.HD_GRAPHIC,
			GameStrings.WEATHER };

	private TouchButton[] switches = new TouchButton[NAMES.length];
	private BaseScene scene;

	public RightMenuButton() {
		super(0, 0, TextureCache.getRegion("mission_complete_frame1.png"), RGame.vbo);
		Text title = new Text(0, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), GameStrings.SETTINGS,
				RGame.vbo);
		title.setX(getWidth() * 0.5f - title.getWidth() * 0.5f);
		attachChild(title);
		for (int i = 0; i < switches.length; i++) {
			float y = (60 + 70 * i) * RGame.SCALE_FACTOR;
			Text name = new Text(25 * RGame.SCALE_FACTOR, y, FontCache.getFont("font28.fnt"), NAMES[i], RGame.vbo);
			name.setColor(new Color(Color.BLACK));
			attachChild(name);
			switches[i] = new TouchButton(0, y, TextureCache.getRegion("b_on.png"), RGame.vbo);
			switches[i].setX(getWidth() - switches[i].getWidth() - 25 * RGame.SCALE_FACTOR);
			switches[i].setListener(this);
			attachChild(switches[i]);
		}
	}

	/**
	 * The scene the panel is shown on: it takes the switches' touches and carries the HD prompt.
	 */
	public void setListener(BaseScene pScene) {
		scene = pScene;
		for (TouchButton s : switches) {
			pScene.registerTouchArea(s);
		}
	}

	/**
	 * Shows each switch as the settings stand.
	 */
	public void reset() {
		GameSettings settings = RGame.getContext().getGameRef();
		boolean[] on = { SoundManager.isSoundEnabled(), SoundManager.isMusicEnabled(), settings.isHdEnabled(),
				GameData.getInstance().isWeatherEnabled() };
		for (int i = 0; i < switches.length; i++) {
			show(i, on[i]);
		}
	}

	public TouchButton getHintTop() {
		return switches[0];
	}

	public TouchButton getHintBottom() {
		return switches[1];
	}

	public TouchButton getHintLeft() {
		return switches[2];
	}

	public TouchButton getHintRight() {
		return switches[3];
	}

	@Override
	public void onClicked(TouchButton pButton) {
		if (pButton == switches[0]) {
			if (SoundManager.isSoundEnabled()) {
				SoundManager.disableMode(SoundManager.MODE_SOUND);
			} else {
				SoundManager.setMode(SoundManager.MODE_SOUND, 0);
			}
		} else if (pButton == switches[1]) {
			if (SoundManager.isMusicEnabled()) {
				SoundManager.disableMode(SoundManager.MODE_MUSIC);
			} else {
				SoundManager.setMode(SoundManager.MODE_MUSIC, 0);
			}
		} else if (pButton == switches[2]) {
			// Shows the asked state until the prompt answers; "no" puts it back through onCallback.
			show(2, !RGame.getContext().getGameRef().isHdEnabled());
			((RestartDialog) SceneManager.getScene2(43)).setConfirmCallback(this).attachTo(scene, true, null);
			return;
		} else {
			GameData.getInstance().setWeatherEnabled(!GameData.getInstance().isWeatherEnabled());
		}
		reset();
	}

	/**
	 * The HD prompt was closed without a restart.
	 */
	@Override
	public void onCallback(Void pValue) {
		reset();
	}

	private void show(int index, boolean on) {
		switches[index].setTextureRegion(TextureCache.getRegion(on ? "b_on.png" : "b_off.png"));
	}
}
