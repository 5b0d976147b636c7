package com.zensarel.game.fw.resource;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.sprite.AnimationNode;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.SpriteAnimation;
import com.zensarel.game.zombieage2.animation.AnimationData;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Animation sheets read from JSON assets, kept by asset path. A plain sheet becomes an
 * {@link AnimationSheet}; a sheet split into named parts becomes an {@link AnimationData}.
 */
public class DataCache
{
	private static final HashMap<String, Object> cache = new HashMap<String, Object>();

	public static void init()
	{
		cache.clear();
	}

	public static void load(Context pContext, String pAssetPath)
	{
		try
		{
			cache.put(pAssetPath, new AnimationSheet(new JSONObject(FileLoader.readAsset(pContext, pAssetPath))));
		}
		catch (Exception e)
		{
			Logger.error("DataCache::load()", pAssetPath, e);
		}
	}

	/**
	 * Part i takes the sprites named in pSpriteNames[i]. Each part plays every animation of the
	 * sheet, with each frame cut down to the nodes of its own sprites; node indices stay those of
	 * the whole sheet.
	 */
	public static void loadWithSchema(Context pContext, String pAssetPath, String[] pPartNames, String[]... pSpriteNames)
	{
		try
		{
			AnimationSheet sheet = new AnimationSheet(new JSONObject(FileLoader.readAsset(pContext, pAssetPath)));
			AnimationData data = new AnimationData();
			data.spriteNames = sheet.bitmapPaths;
			data.frameDuration = sheet.fps;
			data.baseWidth = sheet.baseWidth;
			data.width = sheet.width;
			data.height = sheet.height;
			data.animations = new Array<AnimationData.AnimationDef>();
			for (int p = 0; p < pPartNames.length; p++)
			{
				AnimationData.AnimationDef def = new AnimationData.AnimationDef();
				def.name = pPartNames[p];
				def.spriteNames = pSpriteNames[p];
				def.frameDuration = sheet.fps;
				def.animations = new SpriteAnimation[sheet.animations.length];
				List<String> part = Arrays.asList(pSpriteNames[p]);
				for (int a = 0; a < sheet.animations.length; a++)
				{
					SpriteAnimation whole = sheet.animations[a];
					SpriteAnimation cut = new SpriteAnimation(whole.name, whole.frames.length);
					for (int f = 0; f < whole.frames.length; f++)
					{
						Array<AnimationNode> nodes = new Array<AnimationNode>(AnimationNode.class);
						for (AnimationNode node : whole.frames[f])
						{
							if (part.contains(sheet.bitmapPaths[node.spriteIndex]))
							{
								nodes.add(new AnimationNode(node.spriteIndex, node.offsetX, node.offsetY, node.rotation,
										node.scaleX, node.scaleY, node.alpha));
							}
						}
						cut.frames[f] = nodes.toArray();
					}
					def.animations[a] = cut;
				}
				data.animations.add(def);
			}
			cache.put(pAssetPath, data);
		}
		catch (Exception e)
		{
			Logger.error("DataCache::loadWithSchema()", pAssetPath, e);
		}
	}

	/**
	 * @return the AnimationSheet or AnimationData loaded from that path, or null.
	 */
	public static Object get(String pAssetPath)
	{
		return cache.get(pAssetPath);
	}
}
