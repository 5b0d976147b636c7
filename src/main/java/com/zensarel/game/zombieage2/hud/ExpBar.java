/*
 * Builds an experience bar from layered sprites, a clipped progress sprite, a level number and an
 * experience text. setProgress turns a total experience value and a level into the part gained
 * within that level, using the CharacterData.levelExp thresholds. It writes the text, as
 * current/needed when GameConfig.showExpRatio is set. It then asks the ScissorEntity to lay out
 * that fraction of the bar's size. Levels of 1 or below and of 25 or above are fixed cases that
 * return early.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.ScissorEntity;
import com.zensarel.game.zombieage2.data.CharacterData;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ExpBar extends Entity
{
	private UncoloredSprite frameSprite;
	private ScissorEntity progressClip;
	private int barWidth;
	private int barHeight;
	private Text countText;
	private Text ratioText;

	public ExpBar(float pX, float pY, VertexBufferObjectManager pVbo)
	{
		super(pX, pY);
		UncoloredSprite maskSprite = new UncoloredSprite(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("exp_progress2.png"), pVbo);
		attachChild(maskSprite);
		UncoloredSprite progressSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("exp_progress.png"),
				pVbo);
		// The clip size comes from the full progress image, so a ratio of 1 shows the whole image.
		barWidth = (int) progressSprite.getWidth();
		barHeight = (int) progressSprite.getHeight();
		progressClip = new ScissorEntity(0, 0, barWidth, barHeight);
		progressClip.setLayoutMode(1);
		progressClip.setPosition(3 * RGame.SCALE_FACTOR, 3 * RGame.SCALE_FACTOR);
		attachChild(progressClip);
		progressClip.attachChild(progressSprite);

		frameSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("exp_frame3.png"), pVbo);
		attachChild(frameSprite);
		UncoloredSprite iconSprite = new UncoloredSprite(-12 * RGame.SCALE_FACTOR, -15 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("exp_icon.png"), pVbo);
		attachChild(iconSprite);

		countText = new Text(0, 0, FontCache.getFont("font22.fnt"), "100", pVbo);
		countText.setColor(new Color(Color.BLACK));
		attachChild(countText);

		// The placeholder holds eight characters, and 15 is the maximum length, leaving room for a
		// longer current/needed string.
		ratioText = new Text(0, 0, FontCache.getFont("font22.fnt"), "01234567", 15, pVbo);
		ratioText.setColor(new Color(Color.BLACK));
		attachChild(ratioText);
		ratioText.setY(11 * RGame.SCALE_FACTOR);
	}

	public float getFrameHeight()
	{
		return frameSprite.getHeight();
	}

	public float getFrameWidth()
	{
		return frameSprite.getWidth();
	}

	public void setCount(int pCount)
	{
		countText.setText(String.valueOf(pCount));
		// Centres the level number on x = 15 scaled units; at scale 1, a text 20 wide goes to x 5.
		float dX = 15 * RGame.SCALE_FACTOR - countText.getWidth() / 2;
		countText.setX(dX);
	}

	public void setProgress(int pCurrentExp, int pLevel)
	{
		float dX;
		int divisor;
		// At level 1 or below, experience is measured against levelExp[0] directly. Example: 30
		// experience with levelExp[0] = 100 shows 30/100 and fills 0.3 of the bar.
		if (pLevel <= 1)
		{
			if (GameConfig.showExpRatio)
			{
				ratioText.setText(String.valueOf(pCurrentExp) + "/" + CharacterData.levelExp[0]);
			}
			else
			{
				ratioText.setText(String.valueOf(pCurrentExp));
			}

			dX = 111 * RGame.SCALE_FACTOR - ratioText.getWidth();
			ratioText.setX(dX);
			setCount(1);
			// The 1.0f makes the division floating point; integer division would give 0 for any
			// value below the threshold.
			progressClip.layout(1.0f * pCurrentExp / (CharacterData.levelExp[0]), barWidth,
					barHeight);
			return;
		}
		else if (pLevel >= 25)
		{
			// At level 25 or above, the bar is full and the text shows the last step, levelExp[24]
			// - levelExp[23], on both sides.
			divisor = CharacterData.levelExp[24] - CharacterData.levelExp[23];
			if (GameConfig.showExpRatio)
			{
				ratioText.setText(String.valueOf(divisor) + "/" + divisor);
			}
			else
			{
				ratioText.setText(String.valueOf(divisor));
			}

			dX = 111 * RGame.SCALE_FACTOR - ratioText.getWidth();
			ratioText.setX(dX);
			setCount(25);
			progressClip.layout(1, barWidth, barHeight);
			return;
		}
		else
		{
			// For levels 2 to 24, the step is the gap between the two thresholds, and experience
			// earned before this level is subtracted. Example: level 3 with levelExp[1] = 250,
			// levelExp[2] = 450 and 300 total gives 50/200 and a 0.25 fill.
			divisor = CharacterData.levelExp[pLevel - 1] - CharacterData.levelExp[pLevel - 2];
			pCurrentExp -= CharacterData.levelExp[pLevel - 2];
		}

		if (GameConfig.showExpRatio)
		{
			ratioText.setText(String.valueOf(pCurrentExp) + "/" + divisor);
		}
		else
		{
			ratioText.setText(String.valueOf(pCurrentExp));
		}

		// The right edge of the ratio text is held at 111 scaled units, so it stays right-aligned
		// as the digit count changes.
		dX = 111 * RGame.SCALE_FACTOR - ratioText.getWidth();
		ratioText.setX(dX);
		setCount(pLevel);
		progressClip.layout(1.0f * pCurrentExp / divisor, barWidth, barHeight);
	}
}
