package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The move pad: its knob follows the drag within the pad's rim, and the HUD's listener hears the
 * heading (radians) and the push (0..1).
 */
class MoveJoystick extends Sprite {
	final Hud owner;
	private final Sprite knob;

	MoveJoystick(Hud owner, float pX, float pY, ITextureRegion pBase, ITextureRegion pKnob,
			VertexBufferObjectManager pVbo) {
		super(pX, pY, pBase, pVbo);
		this.owner = owner;
		knob = new Sprite(0, 0, pKnob, pVbo);
		attachChild(knob);
		// Pressed, the pad grows from its corner, so its corner plus half its width stays its centre.
		setScaleCenter(0, 0);
		reset();
	}

	/**
	 * A touch at pX from the HUD's left edge, where the touch area starts, and pY in the pad's own
	 * coordinates, as the touch area gives them. Outside the pad the knob stays on its rim; a release
	 * centres the knob and stops the hero.
	 */
	void moveTo(float pX, float pY, boolean pOutside, boolean pRelease) {
		float r = getWidth() * 0.5f;
		float dx = pX - getX() - r;
		float dy = pY - getHeight() * 0.5f;
		float angle = (float) Math.atan2(dy, dx);
		if (pRelease) {
			reset();
			owner.listener.onTouchMove(angle, 0);
			return;
		}
		float length = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / r);
		if (pOutside) {
			length = 1f;
		}
		knob.setPosition(r + (float) Math.cos(angle) * length * r - knob.getWidth() * 0.5f,
				getHeight() * 0.5f + (float) Math.sin(angle) * length * r - knob.getHeight() * 0.5f);
		owner.listener.onTouchMove(angle, length);
	}

	/**
	 * The same as moveTo, for a point in scene coordinates.
	 */
	void updateTouch(float pSceneX, float pSceneY, boolean pOutside, boolean pRelease) {
		float[] local = convertSceneToLocalCoordinates(pSceneX, pSceneY);
		moveTo(getX() + local[0], local[1], pOutside, pRelease);
	}

	@Override
	public void reset() {
		knob.setPosition((getWidth() - knob.getWidth()) * 0.5f, (getHeight() - knob.getHeight()) * 0.5f);
	}
}
