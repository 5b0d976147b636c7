package com.zensarel.game.fw.resource;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Texture regions by name: single images loaded from the graphics folder and kept under a key,
 * and the regions of TexturePacker packs, found by their file names across all packs.
 */
public class TextureCache
{
	private static final HashMap<String, ITextureRegion> regions = new HashMap<String, ITextureRegion>();
	private static final HashMap<String, TexturePackTextureRegionLibrary> packs = new HashMap<String, TexturePackTextureRegionLibrary>();
	private static final Array<TexturePackTextureRegionLibrary> allPacks = new Array<TexturePackTextureRegionLibrary>();

	public static void init()
	{
		regions.clear();
		packs.clear();
		allPacks.clear();
	}

	/**
	 * Looks among the single regions by key first, then in every pack by region name.
	 *
	 * @return null when no region has that name.
	 */
	public static ITextureRegion getRegion(String pName)
	{
		ITextureRegion region = regions.get(pName);
		for (int i = 0; region == null && i < allPacks.size; i++)
		{
			region = allPacks.get(i).get(pName);
		}
		return region;
	}

	public static void loadRegion(Context pContext, String pAssetPath, String pKey, boolean pKeep)
	{
		ITextureRegion region = loadRegionFromAssets(pContext, pAssetPath, false);
		if (region != null)
		{
			regions.put(pKey, region);
		}
	}

	/**
	 * Loads an image of the graphics folder into a texture of its own.
	 *
	 * @param pKeep keep the region, under its path, so a second call or getRegion(pAssetPath) finds
	 *            it; without it, the caller unloads the texture when done.
	 * @return null when the image cannot be read.
	 */
	public static ITextureRegion loadRegionFromAssets(Context pContext, String pAssetPath, boolean pKeep)
	{
		ITextureRegion region = pKeep ? regions.get(pAssetPath) : null;
		if (region == null)
		{
			try
			{
				// The atlas takes the image's own size.
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				InputStream in = pContext.getAssets().open(BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + pAssetPath);
				BitmapFactory.decodeStream(in, null, bounds);
				in.close();
				BitmapTextureAtlas atlas = new BitmapTextureAtlas(RGame.getContext().getTextureManager(), bounds.outWidth,
						bounds.outHeight);
				region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, pContext, pAssetPath, 0, 0);
				atlas.load();
			}
			catch (Exception e)
			{
				Logger.error("TextureCache::loadRegionFromAssets()", pAssetPath, e);
				return null;
			}
			if (pKeep)
			{
				regions.put(pAssetPath, region);
			}
		}
		return region;
	}

	/**
	 * Loads a TexturePacker XML of pBasePath and its texture.
	 *
	 * @return null when the pack cannot be read.
	 */
	public static TexturePackTextureRegionLibrary loadPack(Context pContext, String pBasePath, String pXmlFile)
	{
		try
		{
			TexturePack pack = new TexturePackLoader(pContext.getAssets(), RGame.getContext().getTextureManager())
					.loadFromAsset(pXmlFile, pBasePath);
			pack.loadTexture();
			return pack.getTexturePackTextureRegionLibrary();
		}
		catch (Exception e)
		{
			Logger.error("TextureCache::loadPack()", pBasePath + pXmlFile, e);
			return null;
		}
	}

	public static void addPack(String pKey, TexturePackTextureRegionLibrary pLibrary)
	{
		if (pLibrary != null)
		{
			allPacks.removeValue(packs.put(pKey, pLibrary), true);
			allPacks.add(pLibrary);
		}
	}

	public static Array<TexturePackTextureRegionLibrary> getAllPacks()
	{
		return allPacks;
	}

	/**
	 * Frames pPrefix1.png to pPrefixN.png of one pack as a tiled region.
	 */
	public static ITiledTextureRegion getTiledRegion(String pPackKey, String pPrefix, int pFrameCount)
	{
		TexturePackTextureRegionLibrary library = packs.get(pPackKey);
		ITextureRegion[] frames = new ITextureRegion[pFrameCount];
		for (int i = 0; i < pFrameCount; i++)
		{
			frames[i] = library.get(pPrefix + (i + 1) + ".png");
		}
		return new TiledTextureRegion(frames[0].getTexture(), frames);
	}

	public static TiledTextureRegion createTiledRegion(String pKey, ITextureRegion[] pFrames)
	{
		TiledTextureRegion region = new TiledTextureRegion(pFrames[0].getTexture(), pFrames);
		regions.put(pKey, region);
		return region;
	}
}
