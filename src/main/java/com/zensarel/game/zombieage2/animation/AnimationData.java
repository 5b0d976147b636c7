package com.zensarel.game.zombieage2.animation;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.sprite.SpriteAnimation;

/**
 * A skeletal sprite sheet split into parts (BODY, FOOT, ...), each part played by its own Animator
 * of an AnimationGroup. Node sprite indices stay those of {@link #spriteNames}. DataCache builds it.
 */
public class AnimationData {
	public String[] spriteNames;
	public Array<AnimationDef> animations;
	public float frameDuration;
	public float baseWidth;
	public float width;
	public float height;

	/**
	 * One part of the sheet: its sprites and the sheet's clips cut down to them.
	 */
	public static class AnimationDef {
		public String name;
		public String[] spriteNames;
		public float frameDuration;
		public SpriteAnimation[] animations;
	}
}
