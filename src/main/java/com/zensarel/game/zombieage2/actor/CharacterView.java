/*
 * Interface for an on-screen character. It covers body position and size, angle, facing, speed,
 * depth, opacity, visibility, health and death. It also provides point tests, damage through hit,
 * a spawn slot and the attached CharacterData.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.data.CharacterData;

public interface CharacterView {

	int getSpawnSlot(GameConstants mMainGameScene);

	CharacterData getData();

	boolean isInside(float x, float y);

	int hit(int heavyDamage, int dmgRadius, float power, int useType);

	void release();

	void setOpacity(float alpha);

	float getBodyX();

	float getBodyY();

	float getAngle();

	void setAngle(float angleQuote);

	boolean isDead();

	void setSpeed(float i);

	void setData(CharacterData data);

	boolean isVisible();

	void setDepth(float originDepth);

	float getBodyWidth();

	boolean isNear(float x, float y);

	float getBodyHeight();

	void resetState();

	float getSpeed();

	int getHealth();

	boolean isFacingRight();
}
