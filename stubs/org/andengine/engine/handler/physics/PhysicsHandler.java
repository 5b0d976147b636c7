// Stand-in for AndEngine's PhysicsHandler: moves and turns its entity by velocity and acceleration on each update.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	protected final IEntity mEntity;
	protected float mVelocityX;
	protected float mVelocityY;
	protected float mAccelerationX;
	protected float mAccelerationY;
	protected float mAngularVelocity;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		this.setVelocity(pVelocity, pVelocity);
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAccelerationX(final float pAccelerationX) {
		this.mAccelerationX = pAccelerationX;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	/**
	 * Velocity first takes up the acceleration, then moves the entity.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// No enabled switch is checked, unlike AndEngine's PhysicsHandler, whose setEnabled(false)
		// skips the whole update.
		if (this.mAccelerationX != 0 || this.mAccelerationY != 0) {
			this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
			this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		}
		if (this.mAngularVelocity != 0) {
			this.mEntity.setRotation(this.mEntity.getRotation() + this.mAngularVelocity * pSecondsElapsed);
		}
		if (this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVelocityX = 0;
		this.mVelocityY = 0;
		this.mAccelerationX = 0;
		this.mAccelerationY = 0;
		this.mAngularVelocity = 0;
	}
}
