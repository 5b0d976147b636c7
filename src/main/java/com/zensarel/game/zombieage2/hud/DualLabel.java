/*
 * A title text and a value text side by side in one entity, built only through create, which
 * initialises both texts and optionally attaches the label to an owner. setTexts chooses how to
 * split the strings depending on which font can draw the title. It then places the value right
 * after the title and centres the title vertically on it. getTotalWidth and getMaxHeight report
 * the combined size for callers that centre the label.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class DualLabel extends Entity
{
	private Text titleText;
	private Text valueText;

	private DualLabel()
	{

	}

	public static DualLabel create(IFont titleFont, IFont valueFont, IEntity owner, int colorIndex)
	{
		DualLabel label = new DualLabel();
		label.init(titleFont, valueFont, colorIndex);
		if (owner != null)
		{
			owner.attachChild(label);
		}
		return label;
	}

	private void init(IFont titleFont, IFont valueFont, int colorIndex)
	{
		GameUtils.setColorFromRgb(this, colorIndex);
		titleText = EntityFactory.createText("", 10, titleFont, this, colorIndex);
		valueText = EntityFactory.createText("", 50, valueFont, this, colorIndex);
	}

	public float getTotalWidth()
	{
		return (titleText.getWidth() + valueText.getWidth());
	}

	/**
	 * Recolours both texts and the container with the same colour index, and returns this for
	 * chaining.
	 */
	public DualLabel setLayer(int colorIndex)
	{
		GameUtils.setColorFromRgb(titleText, colorIndex);
		GameUtils.setColorFromRgb(valueText, colorIndex);
		GameUtils.setColorFromRgb(this, colorIndex);
		return this;
	}

	/**
	 * Both font checks run only for a non-empty title. With a null or empty title, both flags stay
	 * false and the choice falls to autoIconName or the plain value.
	 */
	public DualLabel setTexts(String title, String value, String autoIconName)
	{
		boolean valueFontCanRender = false;
		boolean titleFontCanRender = false;
		if ((title != null) && (title.length() > 0))
		{
			valueFontCanRender = EntityFactory.canRenderText(valueText.getFont(), title);
			titleFontCanRender = EntityFactory.canRenderText(this.titleText.getFont(), title);
		}

		// Prefer the value font for the title, then the title font, then the fallback prefix
		if (valueFontCanRender)
		{
			TextUtils.setTruncatedText(titleText, "");
			TextUtils.setTruncatedText(valueText, title + value);
		}
		else if (titleFontCanRender)
		{
			TextUtils.setTruncatedText(titleText, title);
			TextUtils.setTruncatedText(valueText, value);
		}
		else if (autoIconName != null)
		{
			TextUtils.setTruncatedText(titleText, "");
			TextUtils.setTruncatedText(valueText, autoIconName + value);
		}
		else
		{
			TextUtils.setTruncatedText(titleText, "");
			TextUtils.setTruncatedText(valueText, value);
		}

		// This runs after every branch, so the value always starts where the title ends. The title
		// is centred on the value's height, then shifted 2 scaled units toward smaller y. Example
		// at scale 1: value 30 high and title 20 high gives title y = 5 - 2 = 3.
		valueText.setX(titleText.getWidth());
		titleText.setY((valueText.getHeight() - titleText.getHeight()) * 0.5f - 2
				* RGame.SCALE_FACTOR);

		return this;
	}

	public float getMaxHeight()
	{
		return Math.max(titleText.getHeight(), valueText.getHeight());
	}

	/**
	 * Propagates alpha to every child, including both texts and anything attached later, such as
	 * CurrencyBar's bar.
	 */
	@Override
	public void setAlpha(float pAlpha)
	{
		super.setAlpha(pAlpha);

		for (int i = 0; i < getChildCount(); i++)
		{
			getChildByIndex(i).setAlpha(pAlpha);
		}
	}
}
