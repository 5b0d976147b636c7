/*
 * The level-up popup. buildLayout creates the header, the frame, the character animation, the coin
 * and cash rows and the OK button once, then records their resting Y values. showLevelUp plays a
 * sound, dresses the animation in the selected skin, stored level and gun, writes the level and
 * reward amounts, posts quest statistics and recenters the reward row. The OK button leads back
 * through back() unless the button still has modifiers running.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;
import static com.zensarel.game.fw.activity.RGame.vbo;

import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.HeroAnimation;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class LevelUpDialog extends BasePopup {
	private UncoloredSprite cashIcon, coinIcon;
	private Text titleText, levelMessage, coinText, cashText, extraText;

	/**
	 * Built in buildLayout and dereferenced in showLevelUp, so layout must exist before
	 * showLevelUp is called.
	 */
	protected HeroAnimation handSprite;

	public LevelUpDialog() {
		super(35);
	}

	public LevelUpDialog showLevelUp(int level, int coin, int cash) {
		SoundManager.playSoundOnce(56);

		// The character is looked up by the selected skin index, and its level comes from the
		// stored player level rather than the level argument.
		CharacterData cd = CharacterData.CHARACTERS[GameData.getInstance().getSelectedSkin()];
		cd.setLevel(GameData.getInstance().getLevel());
		handSprite.setCharacter(cd);
		handSprite.playAnimation("idle", -1);
		handSprite.setGun(GameData.getInstance().getGunData().getType());

		// The Text was created with room for 50 characters; this prefix uses 34, which leaves
		// ample space for the number.
		levelMessage.setText("Congratulation! You are\nnow level " + level);

		QuestManager.getInstance().postStatistics();

		coinText.setText(String.valueOf(coin));
		cashText.setText(String.valueOf(cash));

		// center the coin and cash rewards horizontally in the frame
		float iconWidth = coinIcon.getWidthScaled() + coinText.getWidth() + 10 * SCALE_FACTOR
				+ cashIcon.getWidthScaled() + 20 * SCALE_FACTOR + 10 * SCALE_FACTOR + cashText.getWidth();

		// The row is centered on x 360 scaled within the frame, and each item is then placed after
		// the previous one using the same 10, 20 and 10 gaps that were summed above. With a scale
		// of 1 and a total of 200, the coin icon lands at 260 and the row ends at 460.
		coinIcon.setX(360 * SCALE_FACTOR - iconWidth / 2f);
		coinText.setX(coinIcon.getX() + coinIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		cashIcon.setX(coinText.getX() + coinText.getWidth() + 20 * SCALE_FACTOR);
		cashText.setX(cashIcon.getX() + cashIcon.getWidthScaled() + 10 * SCALE_FACTOR);
		return this;
	}

	@Override
	protected void buildLayout() {
		// The header is centered horizontally on the camera, 30 scaled pixels from the top.
		topFrame = new UncoloredSprite(0, 30 * SCALE_FACTOR, TextureCache.getRegion("h_levelup.png"), vbo);
		topFrame.setX(CAMERA_WIDTH / 2f - topFrame.getWidth() / 2);
		attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * SCALE_FACTOR,
				TextureCache.getRegion("weapon_frame3.png"), vbo);
		// The y passed to the constructor is overridden here, because the frame is centered on the
		// camera on both axes.
		frame.setPosition(CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		attachChild(frame);
		// The explicit 168 by 147 scaled size stretches the texture to that box, whatever the
		// texture's own size is.
		UncoloredSprite f = new UncoloredSprite(0, 0, 168 * SCALE_FACTOR, 147 * SCALE_FACTOR,
				TextureCache.getRegion("select_frame3.png"), vbo);
		f.setPosition(40 * SCALE_FACTOR, 80 * SCALE_FACTOR);
		frame.attachChild(f);
		titleText = new Text(20 * SCALE_FACTOR, 20 * SCALE_FACTOR, FontCache.getFont("font36.fnt"),
				"Well done, Chief!", 30, vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		frame.attachChild(titleText);
		levelMessage = new Text(240 * SCALE_FACTOR, 85 * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Congratulation! You are\nnow level 2", 50, vbo);
		levelMessage.setColor(new Color(Color.BLACK));
		frame.attachChild(levelMessage);

		Text t = new Text(240 * SCALE_FACTOR, 160 * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"And you have been rewarded", vbo);
		t.setColor(new Color(Color.BLACK));
		frame.attachChild(t);
		// The animation takes its parts from a sprite pool attached to the frame, and it is itself
		// a child of the frame, so both move with the frame.
		handSprite = new HeroAnimation(new SpritePool(frame, TextureCache.getRegion("hand21.png"), vbo),frame);
		handSprite.setAnimationData(DataCache.get("gfx/game/mc.json"),null);
		handSprite.setLooping(true);
		frame.attachChild(handSprite);
		// The default character and weapon are shown until showLevelUp replaces them with the
		// player's.
		handSprite.setCharacter(CharacterData.DEFAULT_CHARACTER);
		handSprite.setGun(Gun.DEFAULT_WEAPON);
		handSprite.setPosition(100 * SCALE_FACTOR, 215 * SCALE_FACTOR);

		coinIcon = new UncoloredSprite(230 * SCALE_FACTOR, 185 * SCALE_FACTOR,
				TextureCache.getRegion("coin_icon2.png"), vbo);
		coinIcon.setScale(0.75f);
		frame.attachChild(coinIcon);
		coinText = new Text(260 * SCALE_FACTOR, 196 * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"0123", vbo);
		coinText.setColor(new Color(Color.BLACK));
		frame.attachChild(coinText);
		cashIcon = new UncoloredSprite(350 * SCALE_FACTOR, 185 * SCALE_FACTOR,
				TextureCache.getRegion("cash_icon3.png"), vbo);
		cashIcon.setScale(0.75f);
		frame.attachChild(cashIcon);
		cashText = new Text(390 * SCALE_FACTOR, 196 * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"0123", vbo);
		cashText.setColor(new Color(Color.BLACK));
		frame.attachChild(cashText);

		// setPosition overrides the constructor y: the button's right edge is aligned to the
		// frame's right edge, 12 scaled pixels below the frame.
		bottomButton = addButton(new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.getRegion("b_ok.png"), vbo));
		bottomButton.setPosition(frame.getX() + frame.getWidth() - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);

		// The inherited resting Y fields are read only after every element has been placed, so
		// they hold final positions.
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton button) {
		// While any entity modifier is still on the OK button, taps are ignored.
		if(bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		if (button == bottomButton) {
			back();
		}

	}
}
