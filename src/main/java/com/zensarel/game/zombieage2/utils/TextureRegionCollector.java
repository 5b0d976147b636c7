/*
 * Gathers texture-pack regions by name from every cached pack and hands the distinct ones to the
 * inherited loadRegions(). Each name is looked up as given and, failing that, in its PNG form from
 * toPngName(); a name is recorded once and a region added once by identity.
 */
package com.zensarel.game.zombieage2.utils;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.utils.loader.TexturePackLoaderBase;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class TextureRegionCollector extends TexturePackLoaderBase {

	public TextureRegionCollector(BaseGameActivity pActivity, int cameraWidth, int cameraHeight) {
		super(pActivity, cameraWidth, cameraHeight);
	}

	/**
	 * Cuts at the first '$' past position 0 and appends .png, so "tree$2" becomes "tree.png"; a
	 * name with no '$' or starting with one comes back unchanged.
	 */
	private String toPngName(String raw) {
		int index = raw.indexOf("$");
		if (index > 0) {
			return raw.substring(0, index) + ".png";
		}

		return raw;
	}

	/**
	 * Skips a name already present as given or in its PNG form, so "tree$1" is dropped once
	 * "tree.png" is listed.
	 */
	private void addUnique(String name, Array<String> names) {
		if (names.contains(name, false) || names.contains(toPngName(name), false)) {
			return;
		}

		names.add(name);
	}

	public void collectAll() {
		Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
		Array<String> regionNameList = new Array<String>();
		Array<TexturePackTextureRegionLibrary> l = TextureCache.getAllPacks();
		for (int i = 0; i < l.size; i++) {
			TexturePackTextureRegionLibrary library = l.get(i);

			for (int j = 0; j < ((Array<String>) null).size; j++) {
				String regionName = ((Array<String>) null).get(j);
				TexturePackTextureRegion region = library.get(regionName);
				if (region == null) {
					regionName = toPngName(regionName);
					region = library.get(regionName);
				}
				if (region != null) {
					// The name list stops a region name being added twice across packs;
					// contains(region, true) compares by identity, so the same region object is
					// not loaded twice.
					if (!regionNameList.contains(regionName, false)) {
						regionNameList.add(regionName);
						if (!regions.contains(region, true)) {
							regions.add(region);
						}
					}
				}
			}
		}
		loadRegions(regions);
	}

	public void collectPending() {
		Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
		Array<String> regionNameList = new Array<String>();
		Array<String> regionLookedUpList = new Array<String>();
		Array<TexturePackTextureRegionLibrary> l = TextureCache.getAllPacks();
		for (int i = 0; i < l.size; i++) {
			TexturePackTextureRegionLibrary library = l.get(i);

			for (int j = 0; j < regionNameList.size; j++) {
				String regionName = regionNameList.get(j);
				TexturePackTextureRegion region = library.get(regionName);
				if (region == null) {
					regionName = toPngName(regionName);
					region = library.get(regionName);
				}
				if (region != null) {
					if (!regionLookedUpList.contains(regionName, false)) {
						regionLookedUpList.add(regionName);
						if (!regions.contains(region, true)) {
							regions.add(region);
						}
					}
				}
			}
		}
		loadRegions(regions);
	}
}
