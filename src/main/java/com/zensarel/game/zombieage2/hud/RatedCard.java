/*
 * A selectable card that shows either a character slot, with its icon and count, or a gun, with
 * its icon and a three-star rating. setData picks the layout by the runtime type of the object.
 * Null data hides the card and resets it to the empty frame texture. setImage switches the frame
 * between the empty and filled textures. The stars start hidden, and their glow sprites are
 * attached to this card as well.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.data.gun.Gun;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class RatedCard extends RegionSprite implements Highlightable
{

	private Object data;
	private StarSprite[] stars = new StarSprite[3];
	private RegionSprite image;
	private Text countLabel;

	public RatedCard(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// The inner image starts with the frame's own region, centered; setImage later replaces
		// it.
		image = new RegionSprite(pTextureRegion, pVertexBufferObjectManager);
		attachChild(image);
		GameUtils.centerInRect(image, mWidth, mHeight);

		// The four-character text sets the count's capacity; the label sits on the card's bottom
		// edge.
		countLabel = new Text(0, 0, FontCache.getFont("font28.fnt"), "0123", new TextOptions(HorizontalAlign.RIGHT), pVertexBufferObjectManager);
		attachChild(countLabel);
		countLabel.setY(this.getHeight() - countLabel.getHeight());

		// Stars are 26 scaled units apart, and the first starts 39 left of centre; with
		// SCALE_FACTOR 1 and width 120 they land at x 21, 47 and 73, y 65.
		float count = 13 * 2 * RGame.SCALE_FACTOR;
		float startX = this.getWidth() / 2 - 39 * RGame.SCALE_FACTOR;

		for (int i = 0; i < stars.length; i++)
		{
			stars[i] = new StarSprite(0, 0, TextureCache.getRegion("star_off.png"), pVertexBufferObjectManager);
			stars[i].setPosition(i * count + startX, (3 * 15 + 20) * RGame.SCALE_FACTOR);
			attachChild(stars[i]);
		}

		for (int i = 0; i < stars.length; i++)
		{
			// Each star's glow is a separate sprite, so it must be added to the card for
			// StarSprite to move it each frame.
			stars[i].attachTo(this);
		}

		for (int i = 0; i < stars.length; i++)
		{
			stars[i].setVisible(false);
		}

		// Highlight indicator logic
		HintIndicator.bindHighlight(pTextureRegion, this);
	}

	/**
	 * Negative values hide all stars. Value 1 shows three off stars, 2 lights one, 3 two, 4 two
	 * plus a half, and 5 all three; 0 or values above 5 show the stars with their states
	 * unchanged.
	 */
	public void setStars(int value)
	{
		if (value < 0)
		{
			for (int i = 0; i < stars.length; i++)
			{
				stars[i].setVisible(false);
			}
			return;
		}

		for (int i = 0; i < stars.length; i++)
		{
			stars[i].setVisible(true);
		}

		switch (value)
		{
			case 1:
				stars[0].setState(StarSprite.STATE_OFF);
				stars[1].setState(StarSprite.STATE_OFF);
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 2:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_OFF);
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 3:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				stars[2].setState(StarSprite.STATE_OFF);
				break;
			case 4:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				stars[2].setState(StarSprite.STATE_HALF_ON);
				break;
			case 5:
				stars[0].setState(StarSprite.STATE_ON);
				stars[1].setState(StarSprite.STATE_ON);
				stars[2].setState(StarSprite.STATE_ON);
				break;
			default:
				break;
		}
	}

	public void setData(Object object)
	{
		data = object;
		if (data == null)
		{
			setVisible(false);
			image.setVisible(false);
			setTextureRegion(TextureCache.getRegion("select_frame1.png"));
			countLabel.setVisible(false);
			for (int i = 0; i < stars.length; i++)
			{
				stars[i].setVisible(false);
			}
			return;
		}
		else
		{
			setVisible(true);
		}

		if (data instanceof CharacterSlot)
		{
			CharacterSlot cs = (CharacterSlot) data;
			// setImage hides countLabel, so setCount must come after it for the count to show.
			setImage(TextureCache.getRegion("i_b_" + cs.getIconId() + ".png"));
			setCount(cs.getCount());
			for (int i = 0; i < stars.length; i++)
			{
				stars[i].setVisible(false);
			}
		}
		else if (data instanceof Gun)
		{
			Gun gun = (Gun) data;
			setImage(TextureCache.getRegion(gun.getIconName()));
			countLabel.setVisible(false);
			setStars(gun.getRating());
		}
	}

	@Override
	public void setHighlighted(boolean highlighted)
	{
		HintIndicator.setHighlightVisible((RectangularShape) this, highlighted);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	public Object getData()
	{
		return data;
	}

	/**
	 * Right-aligns the count 5 scaled units in from the card's right edge.
	 */
	public void setCount(int count)
	{
		countLabel.setVisible(true);
		countLabel.setText(String.valueOf(count));
		countLabel.setX(this.getWidth() - countLabel.getWidth() - 5 * RGame.SCALE_FACTOR);
	}
	
	/**
	 * A null region shows the empty frame and hides the image and stars; otherwise the filled
	 * frame is used and the new image is recentered. Both branches hide the count.
	 */
	public void setImage(ITextureRegion pTextureRegion)
	{
		if (pTextureRegion == null)
		{
			for (int i = 0; i < stars.length; i++)
			{
				stars[i].setVisible(false);
			}
			image.setVisible(false);
			this.setTextureRegion(TextureCache.getRegion("select_frame1.png"));
		}
		else
		{
			this.setTextureRegion(TextureCache.getRegion("select_frame2.png"));
			image.setTextureRegion(pTextureRegion);
			GameUtils.centerInRect(image, this.mWidth, mHeight);
			image.setVisible(true);
		}
		countLabel.setVisible(false);
	}
}
