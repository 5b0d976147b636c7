package com.zensarel.game.zombieage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.pool.ZombiePiecePool;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A gib of blood, ash, bone or ice that flies off a hit zombie, falls and goes back to its pool.
 */
public class ZombiePiece extends Sprite {
	private static final float GRAVITY = 900;
	private int pieceType;
	private float vx, vy, floorY;

	public ZombiePiece(ITextureRegion pTextureRegion, VertexBufferObjectManager pVbo) {
		super(0, 0, pTextureRegion, pVbo);
	}

	public void setPieceType(int pType) {
		pieceType = pType;
	}

	public int getPieceType() {
		return pieceType;
	}

	/**
	 * Throws the piece up and sideways from where it stands; it lands a little below.
	 */
	@Override
	public void reset() {
		super.reset();
		vx = MathUtils.random(-150f, 150f) * RGame.SCALE_FACTOR;
		vy = MathUtils.random(-350f, -150f) * RGame.SCALE_FACTOR;
		floorY = Float.NaN;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (Float.isNaN(floorY)) {
			floorY = getY() + MathUtils.random(20f, 60f) * RGame.SCALE_FACTOR;
		}
		vy += GRAVITY * RGame.SCALE_FACTOR * pSecondsElapsed;
		setPosition(getX() + vx * pSecondsElapsed, getY() + vy * pSecondsElapsed);
		setRotation(getRotation() + vx * pSecondsElapsed);
		if (getY() >= floorY && vy > 0) {
			ZombiePiecePool.getInstance().releasePiece(this);
		}
	}
}
