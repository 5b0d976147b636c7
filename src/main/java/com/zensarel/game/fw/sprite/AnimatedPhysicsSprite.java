/*
 * Animated sprite that is moved by an engine physics handler and tests collisions against an
 * optional custom outline rather than its plain frame rectangle. The velocity and acceleration
 * setters store each value and pass it on to the handler, which moves the sprite on every update.
 * setVertices takes a local outline and computes its mean point. getSceneVertices and
 * getSceneCenter turn these into scene coordinates in reused arrays, and collidesWith feeds such
 * arrays from both shapes to the engine's polygon checker. Hiding the sprite also stops its
 * updates and zeroes the handler's velocity.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class AnimatedPhysicsSprite extends AnimatedSprite {

	/**
	 * Integer tag for callers, set and read only through setType and getType.
	 */
	protected int type;
	/**
	 * These fields copy what the setters last passed to the handler; the handler's own values are
	 * the ones that drive motion.
	 */
	protected float accelerationX;
	protected float accelerationY;
	protected float velocityX;
	protected float velocityY;

	/**
	 * Local outline as x,y pairs. It is null until setVertices is called or the first
	 * getSceneVertices call fills in the frame rectangle.
	 */
	private float[] vertices;
	/**
	 * Scratch array of the same length as the outline, overwritten and returned by each
	 * getSceneVertices call.
	 */
	private float[] sceneVertices;
	/**
	 * Mean point of the outline in local units. It starts at half the frame size and is replaced
	 * by setVertices.
	 */
	private float[] centerLocal = { 0.0f, 0.0f };
	private float[] centerScene = { 0.0f, 0.0f };

	/**
	 * Registered in the constructor, so velocity and acceleration are applied during the entity's
	 * update pass.
	 */
	protected PhysicsHandler physicsHandler = new PhysicsHandler(this);

	public AnimatedPhysicsSprite(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vboManager) {
		super(-500, -500, pTextureRegion, vboManager);
		this.registerUpdateHandler(physicsHandler);
		// Default center until setVertices is called; for example, a 64x32 frame gives (32, 16).
		centerLocal[0] = getWidth() * 0.5f;
		centerLocal[1] = getHeight() * 0.5f;
	}

	public int getType() {
		return type;
	}

	public void setVelocityX(float pVelocityX) {
		velocityX = pVelocityX;
		physicsHandler.setVelocityX(pVelocityX);
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		velocityX = pVelocityX;
		velocityY = pVelocityY;
		physicsHandler.setVelocity(pVelocityX, pVelocityY);
	}

	public void setType(int pType) {
		type = pType;
	}

	/**
	 * The array is kept, not copied. An empty array gives a NaN center. Example: {0,0,
	 * 10,0, 10,6, 0,6} gives center (5, 3).
	 */
	public void setVertices(float[] pVertices) {
		vertices = pVertices;
		int length = vertices.length;
		float sumX = 0;
		float sumY = 0;
		for (int i = 0; i < length / 2; i++) {
			sumX += vertices[i * 2 + 0];
			sumY += vertices[i * 2 + 1];
		}
		// The sum is divided by the vertex count, written as times 2 over length, so the result is
		// the mean of the vertices and not the area centroid.
		centerLocal[0] = (sumX * 2 / length);
		centerLocal[1] = (sumY * 2 / length);
		// Sized to match the outline so getSceneVertices can copy into it without reallocating.
		sceneVertices = new float[vertices.length];
	}

	public float[] getSceneVertices() {
		// With no outline set, the frame rectangle is used, with corners in the order (0,0),
		// (w,0), (w,h), (0,h).
		if (vertices == null) {
			vertices = new float[8];
			sceneVertices = new float[8];
			final float width = this.getWidth();
			final float height = this.getHeight();

			vertices[0] = 0.0f;
			vertices[1] = 0.0f;
			vertices[2] = width;
			vertices[3] = 0.0f;
			vertices[4] = width;
			vertices[5] = height;
			vertices[6] = 0.0f;
			vertices[7] = height;
		}

		final int length = vertices.length;

		for (int i = 0; i < length; i++)
			sceneVertices[i] = this.vertices[i];

		// Every x coordinate is mirrored across the frame width.
		if (this.isFlippedHorizontal()) {
			// For example, with a width of 10 a local x of 2 becomes 8.
			for (int i = 0; i < length; i += 2)
				sceneVertices[i] = this.getWidth() - sceneVertices[i];
		}

		// Applies the sprite's position, rotation, scale and parent transforms in place, one pair
		// at a time.
		this.getLocalToSceneTransformation().transform(sceneVertices);

		// The same array is returned on every call, so a caller that keeps the result must copy it
		// before calling again.
		return sceneVertices;
	}

	public void setVelocityY(float pVelocityY) {
		velocityY = pVelocityY;
		physicsHandler.setVelocityY(pVelocityY);
	}

	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		accelerationX = pAccelerationX;
		accelerationY = pAccelerationY;
		physicsHandler.setAcceleration(pAccelerationX, pAccelerationY);
	}

	public float[] getSceneCenter() {
		for (int i = 0; i < 2; i++) {
			centerScene[i] = centerLocal[i];
		}
		// Unlike the outline, the center is not mirrored when the sprite is flipped horizontally.
		this.getLocalToSceneTransformation().transform(centerScene);
		return centerScene;
	}

	public void setAccelerationX(float pAccelerationX) {
		accelerationX = pAccelerationX;
		physicsHandler.setAccelerationX(pAccelerationX);
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		// Only this sprite's visibility is checked; the other shape's visibility is not.
		if (!this.isVisible())
			return false;

		final float otherVertices[];
		final float boxVertices[] = this.getSceneVertices();

		if (boxVertices.length == 0)
			return false;

		// The three physics sprite types supply their own outlines, any other rectangular shape
		// contributes its four scene corners, and all other shapes return false.
		if (pOtherShape instanceof AnimatedPhysicsSprite) {
			otherVertices = ((AnimatedPhysicsSprite) pOtherShape).getSceneVertices();
		}
		else if (pOtherShape instanceof PhysicsSprite) {
			otherVertices = ((PhysicsSprite) pOtherShape).getSceneVertices();
		}
		else if (pOtherShape instanceof TiledPhysicsSprite) {
			otherVertices = ((TiledPhysicsSprite) pOtherShape).getSceneVertices();
		}
		else if (pOtherShape instanceof RectangularShape) {
			final RectangularShape pOtherRectangularShape = (RectangularShape) pOtherShape;
			otherVertices = new float[8];

			RectangularShapeCollisionChecker.fillVertices(pOtherRectangularShape, otherVertices);
		}
		else {
			return false;
		}

		// Each vertex count is the array length halved, so both arrays must hold x,y pairs.
		if (otherVertices.length == 0)
			return false;

		else
			return ShapeCollisionChecker.checkCollision(boxVertices, boxVertices.length / 2, otherVertices,
					otherVertices.length / 2);
	}

	public void setAccelerationY(float pAccelerationY) {
		accelerationY = pAccelerationY;
		physicsHandler.setAccelerationY(pAccelerationY);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Updates resume, but the velocity left at zero by a hide stays at zero, so motion
			// restarts only when a velocity setter is called.
			this.setIgnoreUpdate(false);
			super.setVisible(true);
		}
		else {
			this.setIgnoreUpdate(true);
			super.setVisible(false);
			// setVelocity(0) zeroes both axes on the handler, while the velocityX and velocityY
			// fields keep their old values.
			physicsHandler.setVelocity(0);
		}
	}
}
