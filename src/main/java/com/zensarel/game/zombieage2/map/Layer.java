package com.zensarel.game.zombieage2.map;

import java.util.ArrayList;

/**
 * One layer of a map: its id and its objects in file order.
 */
public class Layer<T> {
	private int id;
	private final ArrayList<T> objects = new ArrayList<T>();

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public ArrayList<T> getObjects() {
		return objects;
	}
}
