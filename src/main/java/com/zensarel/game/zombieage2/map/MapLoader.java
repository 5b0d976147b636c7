/*
 * Reads a map JSON asset, builds a Map with its image list, visible layers and obstacle layer,
 * sets the game scale factor on it and caches it by path. loadMap is the entry point; parseMap
 * walks the JSON and signals failure with null.
 */
package com.zensarel.game.zombieage2.map;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FileLoader;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads map definitions from JSON assets and caches them by file name.
 */
public class MapLoader {

	/**
	 * Only maps that parsed are stored, so a missing or broken file is read again on each call.
	 */
	private Hashtable<String, Map> cache;

	public MapLoader() {
		cache = new Hashtable<String, Map>();
	}

	/**
	 * Every key read here is required: a missing key or wrong type throws, the stack trace is
	 * printed and null is returned instead of a partly built map.
	 */
	private Map parseMap(String mapJson) {
		try {
			JSONObject mapObj = new JSONObject(mapJson);
			Map map = new Map();
			map.setName(mapObj.getString("name"));
			map.setImage(mapObj.getString("img"));
			JSONArray simageArr = mapObj.getJSONArray("simages");
			for (int i = 0; i < simageArr.length(); i++) {
				map.getImageList().add(simageArr.getString(i));
			}
			JSONArray sLayersArr = mapObj.getJSONArray("sLayers");
			for (int i = 0; i < sLayersArr.length(); i++) {
				JSONObject layerObj = sLayersArr.getJSONObject(i);
				Layer<VisibleObject> layer = new Layer<VisibleObject>();
				layer.setId(layerObj.getInt("id"));

				JSONArray objArr = layerObj.getJSONArray("obj");
				for (int j = 0; j < objArr.length(); j++) {
					JSONObject obj = objArr.getJSONObject(j);

					VisibleObject object = new VisibleObject();
					object.setId(obj.getInt("id"));
					object.setX((float) obj.getDouble("x"));
					object.setY((float) obj.getDouble("y"));
					object.setScaleX((float) obj.getDouble("sx"));
					object.setScaleY((float) obj.getDouble("sy"));
					layer.getObjects().add(object);
				}

				map.getLayers().add(layer);
			}

			JSONObject obstaclesObj = mapObj.getJSONObject("obstacles");
			// Writes into the obstacle layer the Map constructor created.
			map.getObstacles().setId(obstaclesObj.getInt("id"));
			JSONArray objArr = obstaclesObj.getJSONArray("obj");
			for (int i = 0; i < objArr.length(); i++) {
				JSONObject obj = objArr.getJSONObject(i);
				ObstacleObject object = new ObstacleObject();
				object.setId(obj.getInt("id"));
				object.setX((float) obj.getDouble("x"));
				object.setY((float) obj.getDouble("y"));
				object.setScaleX((float) obj.getDouble("sx"));
				object.setScaleY((float) obj.getDouble("sy"));
				object.setHp(obj.getInt("hp"));
				object.setType(obj.getInt("type"));
				object.setFix(obj.getInt("fix"));
				map.getObstacles().getObjects().add(object);
			}

			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Map loadMap(final String mapFile) {
		// A cache hit returns the same instance to every caller, so update on it rescales
		// positions for all of them.
		Map map = cache.get(mapFile);

		if (map == null) {
			String mapJson = FileLoader.readAsset(RGame.getContext(), mapFile);
			if (mapJson != null) {
				map = parseMap(mapJson);
				if (map != null) {
					// Only stores the factor; positions stay as read from the JSON.
					map.setScale(RGame.SCALE_FACTOR);
					cache.put(mapFile, map);
				}
			}
		}

		return map;
	}
}
