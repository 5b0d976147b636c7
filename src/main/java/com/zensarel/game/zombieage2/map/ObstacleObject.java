/*
 * A VisibleObject that also carries hp, type and fix values, read from the obstacle entries of a
 * map file.
 */
package com.zensarel.game.zombieage2.map;

public class ObstacleObject extends VisibleObject{
	
	private int hp;
	
	private int type;
	
	private int fix;

	private void copyObstacleFrom(ObstacleObject object) {
		super.copyFrom(object);
		setHp(object.getHp());
		setType(object.getType());
		setFix(object.getFix());
	}
	
	public int getHp() {
		return hp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	/**
	 * Base fields come from any VisibleObject; hp, type and fix are copied only from another
	 * ObstacleObject and otherwise keep their current values.
	 */
	@Override
	public void copyFrom(VisibleObject object) {
		super.copyFrom(object);
		
		if (object instanceof ObstacleObject) {
			copyObstacleFrom((ObstacleObject) object);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFix() {
		return fix;
	}

	public void setFix(int fix) {
		this.fix = fix;
	}
	
}
