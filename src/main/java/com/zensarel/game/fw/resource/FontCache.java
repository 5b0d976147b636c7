package com.zensarel.game.fw.resource;

import android.content.Context;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;

import java.util.HashMap;

/**
 * Fonts by name: bitmap fonts (.fnt) of the font folder, loaded when first asked for, and TTF
 * fonts loaded under a key.
 */
public class FontCache
{
	private static final HashMap<String, IFont> fonts = new HashMap<String, IFont>();
	private static Context context;

	public static void init(Context pContext)
	{
		context = pContext;
		fonts.clear();
	}

	/**
	 * @return the font, loaded from the FontFactory base path on first use.
	 */
	public static IFont getFont(String pName)
	{
		IFont font = fonts.get(pName);
		if (font == null)
		{
			BitmapFont bitmapFont = new BitmapFont(RGame.getContext().getTextureManager(), context.getAssets(),
					FontFactory.getAssetBasePath() + pName);
			bitmapFont.load();
			fonts.put(pName, font = bitmapFont);
		}
		return font;
	}

	public static void loadFontFromAsset(String pKey, String pTtfFile, int pSize, int pColorABGR, int pAtlasWidth,
			int pAtlasHeight)
	{
		RGame game = RGame.getContext();
		Font font = FontFactory.createFromAsset(game.getFontManager(), game.getTextureManager(), pAtlasWidth, pAtlasHeight,
				context.getAssets(), pTtfFile, pSize, true, pColorABGR);
		font.load();
		fonts.put(pKey, font);
	}
}
