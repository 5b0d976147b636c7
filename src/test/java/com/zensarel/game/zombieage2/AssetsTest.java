/*
 * Reads every main Java source with its comments stripped, collects the string literals that name
 * assets, and checks them for both the 1x and 2x scales: each named region must exist in the
 * texture pack XMLs, and the named images, fonts, sounds, animation sheets and map files must
 * open. Names that the code builds at run time are added by loops over their indexes. The
 * animation sheets cached through DataCache are then checked for their bitmap paths and for every
 * clip the code plays. The first missing name fails the test, as the assertion message or as the
 * failing open.
 */
package com.zensarel.game.zombieage2;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FileLoader;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.SpriteAnimation;
import com.zensarel.game.zombieage2.data.gun.Gun;

import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Every region, image, font, sound, sheet, clip and map that the code names is in the assets. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	private static final String[] PACKS = { "minimap", "minimap2", "char", "weapons", "effect", "zombie", "slotmachine",
			"ui1", "ui2", "ui3", "bg_pack", "helicopter", "high_lights", "map/mapstuff_0", "map/mapstuff_1",
			"map/mapstuff_2", "map/mapstuff_3" };
	/**
	 * These sheets are cached through DataCache in each scale pass; the checks after the loop read
	 * them back by the same paths.
	 */
	private static final String[] SHEETS = { "mc", "z1", "oldman", "background", "ready_sprite", "mc_head", "smoke2",
			"helicopter", "levelup" };

	@Test
	public void everyNameTheCodeAsksForIsShipped() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StringBuilder code = new StringBuilder();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				// Comments are removed first, so names found only in comments are not demanded;
				// the lazy (?s) match ends each block comment at its first closing marker.
				code.append(new String(Files.readAllBytes(p)).replaceAll("(?s)/\\*.*?\\*/|//[^\n]*", ""));
			}
		}
		Set<String> wanted = new HashSet<String>();
		// Any quoted literal of word characters, '#' or '-' ending in .png counts as a wanted
		// region name.
		Matcher m = Pattern.compile("\"([\\w#-]+\\.png)\"").matcher(code);
		while (m.find()) {
			wanted.add(m.group(1));
		}
		// Names matching these patterns are left out of the region check.
		wanted.removeIf(n -> n.matches(".*_\\d+x\\d+\\.png|more_game640x50\\.png|close_btn\\.png|bg(_blood)?\\.png"));
		for (int i = 1; i <= 7; i++) {
			for (int j = 0; j <= 7; j++) {
				// For i=2, j=0 adds maps2.png and j=3 adds maps2_3.png.
				wanted.add("maps" + i + (j > 0 ? "_" + j : "") + ".png");
			}
		}
		for (int i = 0; i < 10; i++) {
			wanted.add("i_b_" + i + ".png");
			// Math.min caps the index at 8, so i=9 adds icon_mission_kill_8.png again and the set
			// keeps one copy.
			wanted.add("icon_mission_kill_" + Math.min(i, 8) + ".png");
			wanted.add("icon_maps_" + Math.min(i, 8) + ".png");
			wanted.add("z" + (i + 1) + ".png");
			// i % 4 + 1 cycles through 1 to 4, giving loading1.png to loading4.png.
			wanted.add("loading" + (i % 4 + 1) + ".png");
		}
		for (Gun gun : Gun.ALL) {
			wanted.add(gun.getIconName());
			// Gun ids start at 0, so gun 0 needs w1.png.
			wanted.add("w" + (gun.getId() + 1) + ".png");
		}
		// This matcher is only scanned after the scale loop, once DataCache holds the sheets it
		// looks up.
		Matcher schema = Pattern.compile("(?s)loadWithSchema\\(this, \"([^\"]+)\"(.*?)\\);").matcher(code);
		for (String scale : new String[] { "1x/", "2x/" }) {
			Set<String> regions = new HashSet<String>();
			for (String pack : PACKS) {
				for (TexturePackTextureRegion r : new TexturePackLoader(context.getAssets(), null).loadFromAsset(
						pack + (scale.equals("2x/") ? "@2x" : "") + ".xml", "gfx/" + scale + "game/")
						.getTexturePackTextureRegionLibrary().getSourceMapping().values()) {
					// Set.add returns false for a name already seen, so a region defined in two
					// packs of one scale fails with its name.
					assertTrue(r.getSource() + " twice", regions.add(r.getSource()));
				}
			}
			// bg.png counts as present for the sheet and map checks, whatever the packs hold.
			regions.add("bg.png");
			for (Matcher f = Pattern.compile("\"((game|splash|apppromote2?)/\\w+\\.png)\"").matcher(code); f.find();) {
				// Opening and closing the file is the check: a missing asset makes open throw and
				// fails the test.
				context.getAssets().open("gfx/" + scale + f.group(1)).close();
			}
			for (Matcher f = Pattern.compile("getFont\\(\"([\\w.]+)\"").matcher(code); f.find();) {
				context.getAssets().open("font/" + scale + f.group(1)).close();
			}
			for (String name : wanted) {
				assertTrue(scale + name, regions.contains(name));
			}
			for (String sheet : SHEETS) {
				DataCache.load(context, "gfx/game/" + sheet + ".json");
				AnimationSheet s = (AnimationSheet) DataCache.get("gfx/game/" + sheet + ".json");
				for (String sprite : s.bitmapPaths) {
					// A sprite path may carry a '#' suffix; only the part before it, plus .png,
					// must be a region.
					assertTrue(sheet + ": " + sprite, regions.contains(sprite.split("#")[0] + ".png"));
				}
				// Every sheet must have a clip named idle.
				assertTrue(sheet, clip(s, "idle") != null);
			}
			for (int i = 0; i < 7; i++) {
				JSONObject map = new JSONObject(FileLoader.readAsset(context, "map/map" + i + ".json"));
				// put appends the main img to the simages array, so the map's own image is checked
				// with its extra images.
				JSONArray images = map.getJSONArray("simages").put(map.getString("img"));
				for (int k = 0; k < images.length(); k++) {
					assertTrue(images.getString(k), regions.contains(images.getString(k)));
				}
			}
		}
		// Sounds and music do not depend on the scale, so they are checked once, under mfx/.
		for (Matcher f = Pattern.compile("(?:Sound|Music)2\\(\\d+, \"([\\w.]+)\"").matcher(code); f.find();) {
			context.getAssets().open("mfx/" + f.group(1)).close();
		}
		context.getAssets().open("font/ARIALNB.TTF").close();
		// Each literal starting with a lowercase letter among a loadWithSchema call's arguments
		// must be one of the named sheet's bitmap paths.
		while (schema.find()) {
			AnimationSheet s = (AnimationSheet) DataCache.get(schema.group(1));
			Matcher name = Pattern.compile("\"([a-z][\\w#]*)\"").matcher(schema.group(2));
			while (name.find()) {
				assertTrue(schema.group(1) + ": " + name.group(1), java.util.Arrays.asList(s.bitmapPaths).contains(name.group(1)));
			}
		}
		AnimationSheet mc = (AnimationSheet) DataCache.get("gfx/game/mc.json");
		AnimationSheet z1 = (AnimationSheet) DataCache.get("gfx/game/z1.json");
		AnimationSheet bg = (AnimationSheet) DataCache.get("gfx/game/background.json");
		// Each .play("name" or .playAnimation("name" call must name a clip found in at least one
		// of these three sheets.
		Matcher play = Pattern.compile("\\.play(?:Animation)?\\(\"(\\w+)\"[,)]").matcher(code);
		while (play.find()) {
			String c = play.group(1);
			assertTrue(c, clip(mc, c) != null || clip(z1, c) != null || clip(bg, c) != null);
		}
		// Melee damage lands at frame 6; the transform sound plays up to frame 57.
		assertTrue(clip(mc, "melee").frames.length > 6);
		assertTrue(clip(mc, "transform").frames.length > 57);
		for (int i = 1; i <= 5; i++) {
			assertTrue(clip(bg, "fire_" + i) != null);
		}
	}

	/**
	 * Linear search by clip name; returns null when the sheet has no such clip.
	 */
	private static SpriteAnimation clip(AnimationSheet pSheet, String pName) {
		for (SpriteAnimation a : pSheet.animations) {
			if (a.name.equals(pName)) {
				return a;
			}
		}
		return null;
	}
}
