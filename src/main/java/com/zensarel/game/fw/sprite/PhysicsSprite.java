/*
 * Non-animated counterpart of the animated physics sprite: a RegionSprite moved by an engine
 * physics handler, with an optional local outline used for polygon collision. The setters pass
 * velocity, acceleration and angular velocity to the handler, which applies them on each update.
 * getSceneVertices and getSceneCenter map the outline and its mean point into scene space in
 * reused arrays, and collidesWith compares outlines from both shapes through the engine's polygon
 * checker. Hiding changes only visibility, so updates and motion keep running.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class PhysicsSprite extends RegionSprite {

	public static final int SHAPE_BOX = 0;
	public static final int SHAPE_CIRCLE = 1;
	public static final int SHAPE_POLYGON = 2;

	/**
	 * Integer tag set and read only through setType and getType.
	 */
	protected int type;
	protected float scaleX;
	protected float scaleY;
	protected float velocityX;
	protected float velocityY;

	/**
	 * Local x,y outline. It is null until setVertices is called or the first getSceneVertices call
	 * builds the frame rectangle.
	 */
	private float[] vertices;
	/**
	 * Scratch array reused and returned by each getSceneVertices call.
	 */
	private float[] sceneVertices;
	/**
	 * Mean point of the outline. It starts at half the region size and is replaced by setVertices.
	 */
	private float[] centerLocal = { 0.0f, 0.0f };
	private float[] centerScene = { 0.0f, 0.0f };

	protected PhysicsHandler physicsHandler = new PhysicsHandler(this);

	/**
	 * Both constructors start the sprite at (-500, -500) and register the handler; the second
	 * constructor uses a vertex buffer supplied by the caller.
	 */
	public PhysicsSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager vboManager) {
		super(-500, -500, pTextureRegion, vboManager);
		this.registerUpdateHandler(physicsHandler);
		centerLocal[0] = getWidth() * 0.5f;
		centerLocal[1] = getHeight() * 0.5f;
	}

	public PhysicsSprite(ITextureRegion pTextureRegion, ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		super(-500, -500, pTextureRegion, pSpriteVertexBufferObject);
		this.registerUpdateHandler(physicsHandler);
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
	 * Takes local x,y pairs, and the array is kept rather than copied. An empty array gives a NaN
	 * center, and with an odd length the last value is ignored.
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
		// Example: the triangle {0,0, 6,0, 0,3} has sums 6 and 3 and a length of 6, which gives a
		// center of (2, 1).
		centerLocal[0] = (sumX * 2 / length);
		centerLocal[1] = (sumY * 2 / length);
		// Sized to match the outline so each scene copy reuses the same array.
		sceneVertices = new float[vertices.length];
	}

	public void setVelocityY(float pVelocityY) {
		velocityY = pVelocityY;
		physicsHandler.setVelocityY(pVelocityY);
	}

	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		// Acceleration goes only to the handler; no field records it.
		physicsHandler.setAcceleration(pAccelerationX, pAccelerationY);
	}

	public float[] getSceneVertices() {
		// With no outline set, the region rectangle is used, with corners in the order (0,0),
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

		// Applies the sprite's own and parent transforms in place, pair by pair.
		this.getLocalToSceneTransformation().transform(sceneVertices);

		// The same array is returned on every call, so a caller must copy it before calling again
		// if it needs to keep the values.
		return sceneVertices;
	}

	public void setAngularVelocity(float velocity) {
		// The handler changes the rotation by this amount per second of update time.
		physicsHandler.setAngularVelocity(velocity);
	}

	public float[] getSceneCenter() {
		for (int i = 0; i < 2; i++) {
			centerScene[i] = centerLocal[i];
		}
		// Unlike the outline, the center is not mirrored for a horizontal flip.
		this.getLocalToSceneTransformation().transform(centerScene);
		return centerScene;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		// Only this sprite's visibility is checked, not the other shape's.
		if (!this.isVisible())
			return false;

		final float otherVertices[];
		final float boxVertices[] = this.getSceneVertices();

		if (boxVertices.length == 0)
			return false;

		// Physics sprites supply their own outlines, a plain rectangular shape gives its four
		// scene corners, and any other shape returns false.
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

	@Override
	public void setVisible(boolean visible) {
		// Unlike the animated and tiled variants, hiding neither ignores updates nor zeroes
		// velocity, so the handler keeps moving a hidden sprite.
		if (visible) {
			super.setVisible(true);
		}
		else {
			super.setVisible(false);
		}
	}
}
