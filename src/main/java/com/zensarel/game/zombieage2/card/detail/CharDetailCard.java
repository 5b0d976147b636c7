/*
 * Draws a selectable card with an animated hero preview over a frame and three rows of label,
 * number and arrow. Each row compares its number against a stored baseline: green with an up arrow
 * when higher, red with a down arrow when lower, black with no arrow when equal. In the weapon
 * view, setGun2 feeds updateValues with damage, clip size and fire rate. In the character view,
 * setCharForCharacterView2 feeds updateBonusValues with HP, melee and one bonus stat chosen by the
 * hero's bonus type. The baselines and statType are written only by the "current" or "selected"
 * form of each setter, so that call must come before other items are shown for comparison; until
 * then every baseline is zero.
 */
package com.zensarel.game.zombieage2.card.detail;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.HeroAnimation;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class CharDetailCard extends SelectorSprite {

	/**
	 * Row labels are rewritten by the setters to match the view being shown; arrows start with the
	 * up image at x 0 and are placed when a value is shown.
	 */
	private Text label1;
	private RegionSprite arrow1;

	private Text label2;
	private RegionSprite arrow2;

	private Text label3;
	private RegionSprite arrow3;

	private Text valueText1;
	private Text valueText2;
	private Text valueText3;

	/**
	 * Baselines that rows 1 to 3 compare against. They are written only when setGun2 gets
	 * pCurrentGun true or setCharForCharacterView2 gets pIsSelected true.
	 */
	private int baseValue1;
	private int baseValue2;
	private int baseValue3;

	/**
	 * Bonus type of the last selected hero; 0 means none. updateBonusValues uses it to decide how
	 * the third row compares.
	 */
	private int statType;

	/**
	 * Green marks a value above its baseline and red one below it.
	 */
	private final static Color colorUp = new Color(0f, 0.6f, 0f);
	private final static Color colorDown = new Color(0.6f, 0f, 0f);

	protected HeroAnimation heroAnimator;

	public CharDetailCard() {
		super(TextureCache.getRegion("weapon_frame1.png"));

		// The selection frame is centred horizontally and placed 45 scaled units from the top of
		// the card.
		final UncoloredSprite selectFrame = new UncoloredSprite(0, 0, 168 * RGame.SCALE_FACTOR,
				147 * RGame.SCALE_FACTOR, TextureCache.getRegion("select_frame3.png"),
				RGame.vbo);
		selectFrame.setPosition(getWidth() * 0.5f - selectFrame.getWidth() * 0.5f, 45 * RGame.SCALE_FACTOR);
		attachChild(selectFrame);

		// The animator draws from a sprite pool attached to this card and starts with the default
		// hero and gun until a setter replaces them.
		heroAnimator = new HeroAnimation(new SpritePool(this, TextureCache.getRegion("hand21.png"),
				RGame.vbo), this);
		heroAnimator.setAnimationData(DataCache.get("gfx/game/mc.json"), null);
		heroAnimator.setPreviewMode(true);
		attachChild(heroAnimator);

		heroAnimator.setCharacter(CharacterData.DEFAULT_HERO);
		heroAnimator.setGun(Gun.DEFAULT_GUN);
		heroAnimator.setPosition(getWidth() / 2 - 25 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR);

		IFont font = FontCache.getFont("font28.fnt");

		// Labels 1 and 2 are built with room for 10 characters, which covers the longest text
		// later set on them, "Clip Size". Label 3 gets room for 20.
		label1 = new Text(30 * RGame.SCALE_FACTOR, 210 * RGame.SCALE_FACTOR, font, "Damage", 10,
				RGame.vbo);
		label1.setColor(Color.BLACK);
		attachChild(label1);

		arrow1 = new RegionSprite(0, 220 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("up.png"), RGame.vbo);
		attachChild(arrow1);

		label2 = new Text(30 * RGame.SCALE_FACTOR, 240 * RGame.SCALE_FACTOR, font, "Clip Size", 10,
				RGame.vbo);
		label2.setColor(Color.BLACK);
		attachChild(label2);

		arrow2 = new RegionSprite(0, 250 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("up.png"), RGame.vbo);
		attachChild(arrow2);

		label3 = new Text(30 * RGame.SCALE_FACTOR, 270 * RGame.SCALE_FACTOR, font, "Fire Rate", 20,
				new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		label3.setColor(Color.BLACK);
		attachChild(label3);

		arrow3 = new RegionSprite(0, 280 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("up.png"), RGame.vbo);
		attachChild(arrow3);

		// Each value text takes its character capacity from the six-character seed string, so
		// these rows hold numbers of up to six characters. The third row gets room for 20 so it
		// fits suffixed text such as "+12HP/s". Their x is set when values are shown.
		valueText1 = new Text(0, 210 * RGame.SCALE_FACTOR, font, "012345", RGame.vbo);
		valueText1.setColor(Color.BLACK);
		attachChild(valueText1);

		valueText2 = new Text(0, 240 * RGame.SCALE_FACTOR, font, "012345", RGame.vbo);
		valueText2.setColor(Color.BLACK);
		attachChild(valueText2);

		valueText3 = new Text(0, 270 * RGame.SCALE_FACTOR, font, "012345", 20, RGame.vbo);
		valueText3.setColor(Color.BLACK);
		attachChild(valueText3);

	}

	/**
	 * Shows the hero at the player's level holding the player's current gun. Passing true to
	 * setGun2 makes that gun's stats the new baselines, so all three rows show black with no
	 * arrows. An out-of-range pHeroId throws from the array lookup.
	 */
	public void setCharForWeaponView2(int pHeroId) {
		Logger.info("CharDetailCard::setCharForWeaponView() - pHeroId = ", pHeroId);
		CharacterData pHero = CharacterData.HEROES[pHeroId];
		// The level is written into the shared HEROES entry before the animator receives it.
		pHero.setLevel(GameData.getInstance().getLevel());

		heroAnimator.setCharacter(pHero);

		heroAnimator.playAnimation("idle", -1);

		Gun pGun = GameData.getInstance().getGunData().getCurrentGun();
		setGun2(pGun, true);
	}

	/**
	 * Applies the same three-way comparison to each row, then right-aligns everything. Each
	 * value's right edge sits 30 scaled units in from the card's right edge and each arrow's right
	 * edge 12 in. Example at scale 1: card width 300 and text width 40 give x = 300 - 40 - 30 =
	 * 230. Alignment runs after setText because the width depends on the new text. Hidden arrows
	 * are not moved.
	 */
	public void updateValues(int value1, int value2, int value3) {

		valueText1.setText(String.valueOf(value1));
		if (value1 == baseValue1) {
			valueText1.setColor(Color.BLACK);
			arrow1.setVisible(false);
		} else if (value1 > this.baseValue1) {
			valueText1.setColor(colorUp);
			arrow1.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow1.setVisible(true);
		} else {
			valueText1.setColor(colorDown);
			arrow1.setTextureRegion(TextureCache.getRegion("down.png"));
			arrow1.setVisible(true);
		}

		valueText2.setText(String.valueOf(value2));
		if (value2 == baseValue2) {
			valueText2.setColor(Color.BLACK);
			arrow2.setVisible(false);
		} else if (value2 > this.baseValue2) {
			valueText2.setColor(colorUp);
			arrow2.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow2.setVisible(true);
		} else {
			valueText2.setColor(colorDown);
			arrow2.setTextureRegion(TextureCache.getRegion("down.png"));
			arrow2.setVisible(true);
		}

		valueText3.setText(String.valueOf(value3));
		if (value3 == baseValue3) {
			valueText3.setColor(Color.BLACK);
			arrow3.setVisible(false);
		} else if (value3 > this.baseValue3) {
			valueText3.setColor(colorUp);
			arrow3.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow3.setVisible(true);
		} else {
			valueText3.setColor(colorDown);
			arrow3.setTextureRegion(TextureCache.getRegion("down.png"));
			arrow3.setVisible(true);
		}
		valueText1.setX(getWidth() - valueText1.getWidth() - 30 * RGame.SCALE_FACTOR);
		if (arrow1.isVisible()) {
			arrow1.setX(getWidth() - arrow1.getWidth() - 12 * RGame.SCALE_FACTOR);
		}
		valueText2.setX(getWidth() - valueText2.getWidth() - 30 * RGame.SCALE_FACTOR);
		if (arrow2.isVisible()) {
			arrow2.setX(getWidth() - arrow2.getWidth() - 12 * RGame.SCALE_FACTOR);
		}
		valueText3.setX(getWidth() - valueText3.getWidth() - 30 * RGame.SCALE_FACTOR);
		if (arrow3.isVisible()) {
			arrow3.setX(getWidth() - arrow3.getWidth() - 12 * RGame.SCALE_FACTOR);
		}
	}

	/**
	 * Rows 1 and 2 work as in updateValues. Row 3 depends on bonusType. With 0, the shown hero has
	 * no bonus: the row is blanked if the selected hero also has none, or else shows the selected
	 * hero's stat name in red with a down arrow. If bonusType matches statType, the value is
	 * compared with the baseline as usual. Any other type is always shown green with an up arrow,
	 * since there is no baseline of that kind.
	 */
	public void updateBonusValues(int value1, int value2, int value3, int bonusType) {

		valueText1.setText(String.valueOf(value1));
		if (value1 == baseValue1) {
			valueText1.setColor(Color.BLACK);
			arrow1.setVisible(false);
		} else if (value1 > this.baseValue1) {
			valueText1.setColor(colorUp);
			arrow1.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow1.setVisible(true);
		} else {
			valueText1.setColor(colorDown);
			arrow1.setTextureRegion(TextureCache.getRegion("down.png"));
			arrow1.setVisible(true);
		}

		valueText2.setText(String.valueOf(value2));
		if (value2 == baseValue2) {
			valueText2.setColor(Color.BLACK);
			arrow2.setVisible(false);
		} else if (value2 > this.baseValue2) {
			valueText2.setColor(colorUp);
			arrow2.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow2.setVisible(true);
		} else {
			valueText2.setColor(colorDown);
			arrow2.setTextureRegion(TextureCache.getRegion("down.png"));
			arrow2.setVisible(true);
		}

		if (bonusType == 0) {
			// Example: the selected hero has a Speed bonus (statType 3, baseline 10), and the
			// candidate passes bonusType 0 and value3 0. The row then reads "Speed" and "+0%" in
			// red with a down arrow.
			if (baseValue3 == 0 || statType == 0) {
				valueText3.setText("");
				arrow3.setVisible(false);
			} else {
				switch (statType) {
				case 1:
					label3.setText("Health");
					valueText3.setText("+" + String.valueOf(value3) + "%");
					break;
				case 2:
					label3.setText("Damage");
					valueText3.setText("+" + String.valueOf(value3) + "%");
					break;
				case 3:
					label3.setText("Speed");
					valueText3.setText("+" + String.valueOf(value3) + "%");
					break;

				case 4:
					label3.setText("Regen");
					// Type 4 is the only one shown as health per second; every other type is a
					// percentage.
					valueText3.setText("+" + String.valueOf(value3) + "HP/s");
					break;
				case 5:
					label3.setText("Accuracy");
					valueText3.setText("+" + String.valueOf(value3) + "%");
					break;

				case 6:
					label3.setText("Coin");
					valueText3.setText("+" + String.valueOf(value3) + "%");
					break;

				default:
					label3.setText("");
					valueText3.setText("");
					break;
				}

				arrow3.setTextureRegion(TextureCache.getRegion("down.png"));
				arrow3.setVisible(true);
				valueText3.setX(getWidth() - valueText3.getWidth() - 30 * RGame.SCALE_FACTOR);
				valueText3.setColor(colorDown);
				if (arrow3.isVisible()) {
					arrow3.setX(getWidth() - arrow3.getWidth() - 12 * RGame.SCALE_FACTOR);
				}

			}
		} else if (bonusType == statType) {
			if (bonusType == 4) {
				valueText3.setText("+" + String.valueOf(value3) + "HP/s");
			} else {
				valueText3.setText("+" + String.valueOf(value3) + "%");
			}
			if (value3 == baseValue3) {
				valueText3.setColor(Color.BLACK);
				arrow3.setVisible(false);
			} else if (value3 > this.baseValue3) {
				valueText3.setColor(colorUp);
				arrow3.setTextureRegion(TextureCache.getRegion("up.png"));
				arrow3.setVisible(true);
			} else {
				valueText3.setColor(colorDown);
				arrow3.setTextureRegion(TextureCache.getRegion("down.png"));
				arrow3.setVisible(true);
			}
			valueText3.setX(getWidth() - valueText3.getWidth() - 30 * RGame.SCALE_FACTOR);
			if (arrow3.isVisible()) {
				arrow3.setX(getWidth() - arrow3.getWidth() - 12 * RGame.SCALE_FACTOR);
			}

		} else {

			if (bonusType == 4) {
				valueText3.setText("+" + String.valueOf(value3) + "HP/s");
			} else {
				valueText3.setText("+" + String.valueOf(value3) + "%");
			}
			arrow3.setTextureRegion(TextureCache.getRegion("up.png"));
			arrow3.setVisible(true);
			valueText3.setX(getWidth() - valueText3.getWidth() - 30 * RGame.SCALE_FACTOR);
			valueText3.setColor(colorUp);
			if (arrow3.isVisible()) {
				arrow3.setX(getWidth() - arrow3.getWidth() - 12 * RGame.SCALE_FACTOR);
			}
		}
		// Rows 1 and 2 are aligned only after row 3, but row 3's branches already placed its own
		// value text where needed.
		valueText1.setX(getWidth() - valueText1.getWidth() - 30 * RGame.SCALE_FACTOR);
		if (arrow1.isVisible()) {
			arrow1.setX(getWidth() - arrow1.getWidth() - 12 * RGame.SCALE_FACTOR);
		}
		valueText2.setX(getWidth() - valueText2.getWidth() - 30 * RGame.SCALE_FACTOR);
		if (arrow2.isVisible()) {
			arrow2.setX(getWidth() - arrow2.getWidth() - 12 * RGame.SCALE_FACTOR);
		}

	}

	/**
	 * For a selected hero, this records HP, melee, bonus type and the matching bonus stat as
	 * baselines, then shows them so every row is black with no arrow. Otherwise it only reads the
	 * hero's values and shows them against the stored baselines. Labels 1 and 2 are not rewritten
	 * in that branch, so a selected call must come first to set "HP" and "Melee". The gun is
	 * cleared so the preview shows the hero without a weapon.
	 */
	public void setCharForCharacterView2(int heroId, boolean pIsSelected) {

		CharacterData pHero = CharacterData.HEROES[heroId];
		pHero.setLevel(GameData.getInstance().getLevel());

		heroAnimator.setCharacter(pHero);
		heroAnimator.playAnimation("idle", -1);
		heroAnimator.setGun((Gun) null);

		if (pIsSelected) {
			label1.setText("HP");
			label2.setText("Melee");

			baseValue1 = pHero.getHP();
			baseValue2 = pHero.getMelee();

			statType = pHero.getBonusType();

			Logger.info("CharDetailCard::setCharForCharacterView() - mValue4 = ", statType);

			// Bonus types 1 to 6 each select one stat getter and label. Any other type counts as
			// no bonus, with baseline 0 and an empty label.
			switch (statType) {
			case 1:
				baseValue3 = pHero.getArmor();
				label3.setText("Health");
				break;
			case 2:
				baseValue3 = pHero.getFactorDamage();
				label3.setText("Damage");
				break;
			case 3:
				baseValue3 = pHero.getSpeed();
				label3.setText("Speed");
				break;
			case 4:
				baseValue3 = pHero.getHPRegenPerSec();
				label3.setText("Regen");
				break;
			case 5:
				baseValue3 = pHero.getAccuracy();
				label3.setText("Accuracy");
				break;

			case 6:
				baseValue3 = pHero.getCoin();
				label3.setText("Coin");
				break;

			default:
				baseValue3 = 0;
				label3.setText("");
			}

			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ",
					pHero.getArmor());
			Logger.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ",
					pHero.getFactorDamage());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ",
					pHero.getSpeed());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ",
					pHero.getHPRegenPerSec());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ",
					pHero.getAccuracy());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ",
					pHero.getCoin());

			// These are exactly the baselines, so each comparison finds equality. With statType 0,
			// the bonusType 0 branch blanks row 3.
			updateBonusValues(baseValue1, baseValue2, baseValue3, statType);
		} else {
			int value2 = pHero.getMelee();
			int value4 = pHero.getBonusType();

			Logger.info("CharDetailCard::setCharForCharacterView() - value4 = ", value4);

			int value3 = 0;
			// value3 stays 0 for an unknown type. updateBonusValues then takes its bonusType 0
			// path and may put the selected hero's stat name back on label 3.
			switch (value4) {
			case 1:
				value3 = pHero.getArmor();
				label3.setText("Health");
				break;
			case 2:
				value3 = pHero.getFactorDamage();
				label3.setText("Damage");
				break;
			case 3:
				value3 = pHero.getSpeed();
				label3.setText("Speed");

				break;
			case 4:
				value3 = pHero.getHPRegenPerSec();
				label3.setText("Regen");

				break;
			case 5:
				value3 = pHero.getAccuracy();
				label3.setText("Accuracy");
				break;

			case 6:
				value3 = pHero.getCoin();
				label3.setText("Coin");
				break;

			default:
				label3.setText("");
				break;
			}

			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ",
					pHero.getArmor());
			Logger.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ",
					pHero.getFactorDamage());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ",
					pHero.getSpeed());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ",
					pHero.getHPRegenPerSec());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ",
					pHero.getAccuracy());
			Logger.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ",
					pHero.getCoin());
			Logger.info("CharDetailCard::setCharForCharacterView() - value3 = ", value3);

			int value1 = pHero.getHP();

			updateBonusValues(value1, value2, value3, value4);
		}
	}

	/**
	 * A null gun only clears the weapon from the preview and leaves the rows unchanged. A gun that
	 * is current becomes the baseline and resets the labels. Any other gun is only compared
	 * against the stored baselines.
	 */
	public void setGun2(Gun pGun, boolean pCurrentGun) {
		Logger.info("CharDetailCard::setGun() - pGun.getID() = ", pGun == null ? null : pGun.getID(),
				" - pCurrentGun = ", pCurrentGun);

		heroAnimator.setGun(pGun);

		if (pGun != null) {
			if (pCurrentGun) {

				label1.setText("Damage");
				label2.setText("Clip Size");
				label3.setText("Fire Rate");

				baseValue1 = pGun.getDamage();

				baseValue2 = pGun.getClipSize();
				// Fire rate is shown as 12.5 divided by the fire delay, truncated toward zero. A
				// delay of 0.5 gives 25, and 0.3 gives 41.67, shown as 41.
				baseValue3 = (int) (12.5f / pGun.getFireDelay());

				updateValues(baseValue1, baseValue2, baseValue3);

			} else {

				int value3 = (int) (12.5f / pGun.getFireDelay());

				updateValues(pGun.getDamage(), pGun.getClipSize(), value3);
			}
		}
	}

	/**
	 * Incoming data is ignored; the card is driven only through the setters above.
	 */
	@Override
	public void setData(Object pData) {
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		// Only the superclass handling runs; the card adds no setup of its own when attached to a
		// scene.
		super.onSceneAttached(pScene);

	}

}
