/*
 * Builds AndEngine sprites, touch buttons and text labels from texture regions looked up in
 * TextureCache with the shared RGame.vbo, and places groups of RectangularShape objects by setting
 * their x or y. Each family of overloads funnels into one full method: the clickable-sprite
 * overloads into the six-argument form, the sprite and basic-sprite overloads into their (path,
 * blending) forms, and the text overloads into the constructor-based forms. Every created entity
 * starts at 0,0 unless coordinates are passed, and it is attached to a parent only when one is
 * given. canRenderText tests a string against a font's letters.
 */
package com.zensarel.game.fw.resource;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;

public class EntityFactory
{
	public static TouchButton createClickableSprite(String path, float x, float y, IEntity parent, Scene scene, TouchButton.ClickListener listener)
	{
		TouchButton sprite;

		// Region names may be given with or without the ".png" suffix; the suffix is appended when
		// missing, so "play" and "play.png" load the same region.
		if (path.endsWith(".png"))
		{
			sprite = new TouchButton(x, y, TextureCache.getRegion(path), RGame.vbo);
		}
		else
		{
			sprite = new TouchButton(x, y, TextureCache.getRegion(path + ".png"), RGame.vbo);
		}

		if (sprite != null)
		{
			// Listener, parent and scene are each optional: touch-area registration happens only
			// when a scene is passed, and a null parent leaves the button detached for the caller
			// to attach.
			sprite.setListener(listener);
			if (parent != null)
			{
				sprite.attachTo(parent);
			}

			if (scene != null)
			{
				sprite.registerTouchArea(scene);
			}
		}

		return sprite;
	}

	public static TouchButton createClickableSprite(String path, TouchButton.ClickListener listener)
	{
		return createClickableSprite(path, 0f, 0f, null, null, listener);
	}

	public static TouchButton createClickableSprite(String path, IEntity parent, Scene scene, TouchButton.ClickListener listener)
	{
		return createClickableSprite(path, 0f, 0f, parent, scene, listener);
	}

	public static TouchButton createClickableSprite(String path)
	{
		// The cast picks the (String, ClickListener) overload, which places the button at 0,0 with
		// no parent or scene.
		return createClickableSprite(path, (TouchButton.ClickListener) null);
	}

	public static TouchButton createClickableSprite(String path, float x, float y)
	{
		return createClickableSprite(path, x, y, null, null, null);
	}

	// ------------------------- Sprite
	public static final Sprite createSprite(String regionName)
	{
		return createSprite(regionName, true);
	}

	public static final Sprite createSprite(String regionName, float x, float y)
	{
		Sprite btnExit = createSprite(regionName, true);
		btnExit.setPosition(x, y);

		return btnExit;
	}

	public static final Sprite createSprite(String regionName, IEntity parent)
	{
		return createSprite(regionName, parent, 0, 0);
	}

	/**
	 * Position is set before attaching, and a null parent leaves the sprite unattached.
	 */
	public static final Sprite createSprite(String regionName, IEntity parent, float x, float y)
	{
		Sprite btnExit = createSprite(regionName, true);
		btnExit.setPosition(x, y);

		if (parent != null)
		{
			parent.attachChild(btnExit);
		}

		return btnExit;
	}

	/**
	 * Blending is changed only when false is passed; with true the Sprite keeps the blending it
	 * was constructed with.
	 */
	public static final Sprite createSprite(String path, boolean blending)
	{
		Sprite sprite = null;

		if (path.endsWith(".png"))
		{
			sprite = new Sprite(0, 0, TextureCache.getRegion(path), RGame.vbo);
		}
		else
		{
			sprite = new Sprite(0, 0, TextureCache.getRegion(path + ".png"), RGame.vbo);
		}

		if (!blending)
		{
			sprite.setBlendingEnabled(false);
		}

		return sprite;
	}

	public static final RegionSprite createBasicSprite(String regionName)
	{
		return createBasicSprite(regionName, true);
	}

	public static final RegionSprite createBasicSprite(String regionName, float x, float y)
	{
		RegionSprite btnExit = createBasicSprite(regionName, true);
		btnExit.setPosition(x, y);

		return btnExit;
	}

	public static final RegionSprite createBasicSprite(String regionName, IEntity parent)
	{
		return createBasicSprite(regionName, parent, 0, 0);
	}

	public static final RegionSprite createBasicSprite(String regionName, IEntity parent, float x, float y)
	{
		RegionSprite btnExit = createBasicSprite(regionName, true);
		btnExit.setPosition(x, y);

		if (parent != null)
		{
			parent.attachChild(btnExit);
		}

		return btnExit;
	}

	/**
	 * Same region lookup and blending rule as createSprite, but builds a RegionSprite.
	 */
	public static final RegionSprite createBasicSprite(String path, boolean blending)
	{
		RegionSprite sprite = null;

		if (path.endsWith(".png"))
		{
			sprite = new RegionSprite(0, 0, TextureCache.getRegion(path), RGame.vbo);
		}
		else
		{
			sprite = new RegionSprite(0, 0, TextureCache.getRegion(path + ".png"), RGame.vbo);
		}

		if (!blending)
		{
			sprite.setBlendingEnabled(false);
		}

		return sprite;
	}

	// ------------------------- Text

	public static Text createText(String text, int letterCount, IFont font)
	{
		return createText(text, letterCount, font, 0, 0);
	}

	/**
	 * letterCount is the Text's character capacity, which TextUtils.setTruncatedText reads back
	 * through getCharactersMaximum to cut longer strings.
	 */
	public static Text createText(String text, int letterCount, IFont font, float x, float y)
	{
		return new Text(x, y, font, text, letterCount, RGame.vbo);

	}

	public static Text createText(String text, int letterCount, IFont font, IEntity parent, int rgb)
	{
		Text label = createText(text, letterCount, font, 0, 0);
		GameUtils.setColorFromRgb(label, rgb);

		if (parent != null)
		{
			parent.attachChild(label);
		}

		return label;

	}

	/**
	 * A null textOptions falls back to the constructor without options; otherwise this behaves
	 * like the rgb overload above.
	 */
	public static Text createText(String text, int letterCount, IFont font, IEntity parent, int rgb, TextOptions textOptions)
	{
		Text label;
		if (textOptions != null)
		{
			label = new Text(0, 0, font, text, letterCount, textOptions, RGame.vbo);
		}
		else
		{
			label = new Text(0, 0, font, text, letterCount, RGame.vbo);
		}

		GameUtils.setColorFromRgb(label, rgb);

		if (parent != null)
		{
			parent.attachChild(label);
		}

		return label;
	}

	/**
	 * Capacity equals the initial text length, so "Score" gives a label that holds at most 5
	 * characters when later updated through TextUtils.
	 */
	public static Text createText(String text, IFont font)
	{
		return createText(text, text.length(), font, 0, 0);
	}

	public static Text createText(String text, IFont font, IEntity parent, int rgb)
	{
		return createText(text, text.length(), font, parent, rgb);
	}

	// --- positioning

	public static void stackVertically(float startOffset, float paddingTop, RectangularShape... shapes)
	{
		// Shape heights are ignored: paddingTop is the step between top edges, so startOffset 100
		// and paddingTop 50 put three shapes at y 100, 150 and 200.
		for (int i = 0; i < shapes.length; i++)
		{
			shapes[i].setY(startOffset + paddingTop * i);
		}
	}

	public static void setAllY(float y, IEntity... shapes)
	{
		for (int i = 0; i < shapes.length; i++)
		{
			shapes[i].setY(y);
		}
	}

	/**
	 * Each shape's x becomes pCenterX minus half its width, e.g. center 400 and width 120 give x
	 * 340.
	 */
	public static void centerOnX(final float pCenterX, final RectangularShape... pEntities)
	{
		for (int i = 0; i < pEntities.length; i++)
		{
			pEntities[i].setX(pCenterX - pEntities[i].getWidth() * 0.5f);
		}
	}

	/**
	 * Coordinates are relative to an area whose origin is 0,0: width 800 and a 200-wide shape give
	 * x 300.
	 */
	public static void centerInArea(RectangularShape shape, float width, float height)
	{
		shape.setX((width - shape.getWidth()) * 0.5f);
		shape.setY((height - shape.getHeight()) * 0.5f);
	}

	/**
	 * Only shape2's size is read, not its position, so shape1 ends up centred in a 0,0-origin area
	 * of that size.
	 */
	public static void centerIn(RectangularShape shape1, RectangularShape shape2)
	{
		centerInArea(shape1, shape2.getWidth(), shape2.getHeight());
	}

	/**
	 * A character counts as unrenderable when the font throws for it or returns the same Letter
	 * object it returns for '?'. If the '?' lookup itself throws, letter stays null and only
	 * exceptions can make the result false; '?' characters in the string are never compared. An
	 * empty string returns true.
	 */
	public static boolean canRenderText(IFont font, String str)
	{
		Letter letter = null;

		try
		{
			letter = font.getLetter('?');
		}
		catch (Exception e)
		{

		}

		Letter tmp;
		char c;

		for (int i = 0; i < str.length(); i++)
		{
			c = str.charAt(i);

			try
			{
				tmp = font.getLetter(c);

				if (c == '?' || letter == null)
				{
					continue;
				}
				else if (tmp == letter)
				{
					return false;
				}
			}
			catch (Exception e)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Centres the whole stack on startOffset: total height is all shape heights plus paddingTop
	 * between each pair. Three 40-high shapes with padding 10 give 140, so with startOffset 240
	 * the tops are 170, 220 and 270 and the last bottom is 310. An empty array throws at
	 * shapes[0].
	 */
	public static void distributeVertically(float startOffset, float paddingTop, RectangularShape... shapes)
	{
		float totalHeight = (shapes.length - 1) * paddingTop;

		for (int i = 0; i < shapes.length; i++)
		{
			totalHeight += shapes[i].getHeight();
		}

		shapes[0].setY(startOffset - totalHeight * 0.5f);

		for (int i = 1; i < shapes.length; i++)
		{
			shapes[i].setY(shapes[i - 1].getY() + shapes[i - 1].getHeight() + paddingTop);
		}
	}

	/**
	 * Each shape is centred on startOffset on its own, e.g. height 60 at offset 300 gives y 270.
	 */
	public static void centerVertically(float startOffset, RectangularShape... shapes)
	{
		for (int i = 0; i < shapes.length; i++)
		{
			shapes[i].setY(startOffset - shapes[i].getHeight() * 0.5f);
		}
	}

	public static void alignLeft(float leftOffset, RectangularShape... shapes)
	{
		for (int i = 0; i < shapes.length; i++)
		{
			shapes[i].setX(leftOffset);
		}
	}

	/**
	 * Right edges line up at rightOffset: a 90-wide shape at 500 gets x 410.
	 */
	public static void alignRight(float rightOffset, RectangularShape... shapes)
	{
		for (int i = 0; i < shapes.length; i++)
		{
			shapes[i].setX(rightOffset - shapes[i].getWidth());
		}
	}

	/**
	 * Keeps the first shape's current y and steps the rest from it as stackVertically does; needs
	 * at least one shape.
	 */
	public static void stackFromFirstY(float paddingTop, RectangularShape... shapes)
	{
		stackVertically(shapes[0].getY(), paddingTop, shapes);
	}
}
