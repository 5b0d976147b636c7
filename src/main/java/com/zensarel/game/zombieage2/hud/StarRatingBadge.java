/*
 * Level badge sprite that layers a background, three stars, a lock icon and a level text over its
 * base texture. setStars maps a rating code to these children: a negative code shows the lock and
 * required level, 0 hides everything, and 1 to 5 show stars in off, on or half-on states,
 * optionally flashing the last one that changed. showNumber instead shows a plain number.
 * setBackground and setColor keep the background centred and tinted with the badge.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StarRatingBadge extends RegionSprite
{

	/**
	 * Fixed at three entries; every loop in this class assumes exactly three stars.
	 */
	private StarSprite[] stars = new StarSprite[3];
	private RegionSprite background;
	private UncoloredSprite lockIcon;
	private Text levelText;

	public StarRatingBadge(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject)
	{
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);

		background = new RegionSprite(TextureCache.getRegion("w1.png"), pSpriteVertexBufferObject);
		GameUtils.centerInRect(background, getWidth(), getHeight() );
		attachChild(background);

		// With stars spaced 26 scaled units apart, starting 39 left of centre puts the row roughly
		// centred. At SCALE_FACTOR 1 and width 100, the stars sit at x 11, 37 and 63.
		final float startX = getWidth() / 2 - 39 * RGame.SCALE_FACTOR;

		for (int i = 0; i < 3; i++)
		{
			stars[i] = new StarSprite(0, 0, TextureCache.getRegion("star_off.png"), pSpriteVertexBufferObject);
			stars[i].setPosition(startX + 26 * RGame.SCALE_FACTOR * i, 65 * RGame.SCALE_FACTOR);
			attachChild(stars[i]);
		}

		for (int i = 0; i < 3; i++)
		{
			stars[i].attachTo(this);
		}

		lockIcon = new UncoloredSprite(0, 0, TextureCache.getRegion("lock.png"), pSpriteVertexBufferObject);
		attachChild(lockIcon);
		lockIcon.setPosition(getWidth() * 0.5f - lockIcon.getWidth() * 0.5f, 10 * RGame.SCALE_FACTOR);
		lockIcon.setVisible(false);

		// The Text is created with room for 20 characters, which limits both the numbers from
		// showNumber and the "Req. Lv " label plus level.
		levelText = new Text(0, 0, FontCache.getFont("font22.fnt"), "10", 20, pSpriteVertexBufferObject);
		attachChild(levelText);
		levelText.setY(getHeight() - levelText.getHeight() - 2 * RGame.SCALE_FACTOR);

	}

	/**
	 * Right-aligns the number 5 scaled units from the badge's right edge. For example, width 100
	 * and text width 20 give x = 75. It hides the stars but leaves the lock icon's visibility
	 * unchanged.
	 */
	public void showNumber(int pNum)
	{
		levelText.setText(String.valueOf(pNum));
		levelText.setX(getWidth() - levelText.getWidth() - 5 * RGame.SCALE_FACTOR);
		levelText.setVisible(true);
		for (int i = 0; i < 3; i++)
		{
			stars[i].setVisible(false);
		}
	}

	/**
	 * Negative codes mark a locked level, showing the lock and a centred "Req. Lv <level>" label;
	 * pLevel is used only here. A code of 0 hides stars, lock and text. Codes 1 to 5 show the
	 * stars and set their states. Codes above 5 make the stars visible but keep whatever states
	 * they had before.
	 */
	public void setStars(int pNumStars, int pLevel, boolean pIsAnimated)
	{
		if (pNumStars < 0)
		{
			for (int i = 0; i < 3; i++)
			{
				stars[i].setVisible(false);
			}
			lockIcon.setVisible(true);
			levelText.setVisible(true);
			levelText.setText("Req. Lv " + pLevel);
			// Centres the label. For example, width 100 and label width 60 give x = 20.
			levelText.setX(getWidth() / 2 - levelText.getWidth() / 2);
		} else if (pNumStars == 0)
		{
			for (int i = 0; i < 3; i++)
			{
				stars[i].setVisible(false);
			}
			levelText.setVisible(false);
			lockIcon.setVisible(false);
		} else
		{
			levelText.setVisible(false);
			lockIcon.setVisible(false);
			for (int i = 0; i < 3; i++)
			{
				stars[i].setVisible(true);
			}

			// Value 1 leaves all off, and each step up turns one more star on. Value 4 sets the
			// third to half on instead. When animated, only the star that changed last flashes.
			switch (pNumStars)
			{
			case 1:
				stars[0].setState(StarSprite.STATE_OFF);
				stars[1].setState(StarSprite.STATE_OFF);
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 2:
				stars[0].setState(StarSprite.STATE_ON);
				if (pIsAnimated)
				{
					stars[0].flash(0f);
				}
				stars[1].setState(StarSprite.STATE_OFF);
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 3:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				if (pIsAnimated)
				{
					stars[1].flash(0f);
				}
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 4:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				stars[2].setState(StarSprite.STATE_HALF_ON);
				if (pIsAnimated)
				{
					stars[2].flash(0f);
				}
				break;
			case 5:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				stars[2].setState(StarSprite.STATE_ON);
				if (pIsAnimated)
				{
					stars[2].flash(0f);
				}
				break;
			}
		}
	}

	/**
	 * Re-centres after swapping the region, because the new texture may differ in size from the
	 * old one.
	 */
	public void setBackground(ITextureRegion pTexture)
	{
		background.setTextureRegion(pTexture);
		GameUtils.centerInRect(background, getWidth(), getHeight() );
	}

	/**
	 * Tints the background together with the badge; the stars, lock icon and text keep their own
	 * colours.
	 */
	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		super.setColor(pRed, pGreen, pBlue);
		
		background.setColor(pRed, pGreen, pBlue);
	}
}
