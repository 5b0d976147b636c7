/*
 * One placed map object: an id, a position and per-axis scale values, with a copy method and the
 * position scaling used by Map.update.
 */
package com.zensarel.game.zombieage2.map;

public class VisibleObject {

	private int id;
	private float x;
	private float y;

	private float scaleX;
	private float scaleY;

	public void setX(float x) {
		this.x = x;
	}

	/**
	 * Copies all five fields; ObstacleObject overrides this to add its own.
	 */
	public void copyFrom(VisibleObject object) {
		this.id = object.getId();
		this.x = object.getX();
		this.y = object.getY();
		this.scaleX = object.getScaleX();
		this.scaleY = object.getScaleY();
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public int getId() {
		return id;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getX() {
		return x;
	}

	// Scales the position only; scaleX and scaleY stay untouched.
	public void scale(float scale) {
		// E.g. x 10 and y 4 scaled by 1.5 become 15 and 6; repeated calls compound.
		this.x *= scale;
		this.y *= scale;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
}
