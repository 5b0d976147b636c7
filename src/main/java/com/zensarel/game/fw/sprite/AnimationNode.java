package com.zensarel.game.fw.sprite;

/**
 * One sprite's placement in one frame of a {@link SpriteAnimation}: which sprite of the sheet,
 * its offset from the group's position, rotation, scale and alpha.
 */
public class AnimationNode {
	public int spriteIndex;
	public float offsetX;
	public float offsetY;
	public float rotation;
	public float scaleX;
	public float scaleY;
	public float alpha;

	public AnimationNode(int pSpriteIndex, float pOffsetX, float pOffsetY, float pRotation, float pScaleX, float pScaleY,
			float pAlpha) {
		this.spriteIndex = pSpriteIndex;
		this.offsetX = pOffsetX;
		this.offsetY = pOffsetY;
		this.rotation = pRotation;
		this.scaleX = pScaleX;
		this.scaleY = pScaleY;
		this.alpha = pAlpha;
	}

	/**
	 * Takes every value of the other node, its sprite index included.
	 */
	public void copyFrom(AnimationNode pOther) {
		this.spriteIndex = pOther.spriteIndex;
		this.offsetX = pOther.offsetX;
		this.offsetY = pOther.offsetY;
		this.rotation = pOther.rotation;
		this.scaleX = pOther.scaleX;
		this.scaleY = pOther.scaleY;
		this.alpha = pOther.alpha;
	}
}
