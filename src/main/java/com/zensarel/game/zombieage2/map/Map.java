/*
 * Holds one loaded map: its name, image names, visible-object layers and an obstacle layer, plus a
 * scale factor. MapLoader fills it and sets the scale; update then multiplies every object's
 * position and the stored factor by the same amount, and getIndex derives a number from the name.
 */
package com.zensarel.game.zombieage2.map;

import java.util.ArrayList;

public class Map {

	private String name;
	private String image;

	/**
	 * Starts at -1 until setScale runs; update multiplies whatever is stored, so setScale must
	 * come first or the sign flips.
	 */
	private float scale;

	private Layer<VisibleObject> baseLayer;
	private Layer<VisibleObject> topLayer;
	private ArrayList<Layer<VisibleObject>> layers;
	private Layer<ObstacleObject> obstacles;
	private ArrayList<String> imageList;
	private int index;

	public Map() {
		layers = new ArrayList<Layer<VisibleObject>>();
		obstacles = new Layer<ObstacleObject>();
		imageList = new ArrayList<String>();
		scale = -1;
		index = -1;
	}

	public String getName() {
		return name;
	}

	/**
	 * Visits base, obstacles, each middle layer, then top, skipping null ones; scaling by 2 twice
	 * leaves positions and the factor multiplied by 4.
	 */
	public void update(float scale) {
		if (baseLayer != null) {
			for (VisibleObject object : baseLayer.getObjects()) {
				object.scale(scale);
			}
		}

		if (obstacles != null) {
			for (VisibleObject object : obstacles.getObjects()) {
				object.scale(scale);
			}
		}

		if (layers != null) {
			for (Layer<VisibleObject> layer : layers) {
				for (VisibleObject object : layer.getObjects()) {
					object.scale(scale);
				}
			}
		}

		if (topLayer != null) {
			for (VisibleObject object : topLayer.getObjects()) {
				object.scale(scale);
			}
		}

		this.scale *= scale;
	}

	public void setObstacles(Layer<ObstacleObject> obstacles) {
		this.obstacles = obstacles;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addImages(ArrayList<String> imageList) {
		for (int i = 0; i < imageList.size(); i++) {
			this.imageList.add(imageList.get(i));
		}
	}

	public ArrayList<Layer<VisibleObject>> getLayers() {
		return layers;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void addLayer(Layer<VisibleObject> layer) {
		layers.add(layer);
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Layer<ObstacleObject> getObstacles() {
		return obstacles;
	}

	public Layer<VisibleObject> getBaseLayer() {
		return baseLayer;
	}

	public ArrayList<String> getImageList() {
		return imageList;
	}

	public float getScale() {
		return scale;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Parses the text after the first "map" in the name once and keeps it, e.g. "map12" gives 12;
	 * anything but digits there makes parseInt throw NumberFormatException.
	 */
	public int getIndex() {
		if (index < 0) {
			index = Integer.parseInt(name.substring(name.indexOf("map")
					+ "map".length()));
		}

		return index;
	}

	public Layer<VisibleObject> getTopLayer() {
		return topLayer;
	}
}
