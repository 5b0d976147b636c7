/*
 * Tiled sprite moved by an engine physics handler, with an optional local outline used for polygon
 * collision. Both constructors start it at (-500, -500) and register the handler, and setVelocity
 * passes values on to it. getSceneVertices maps the outline, or the frame rectangle when none is
 * set, into scene space in a reused array. collidesWith compares outlines with the other physics
 * sprites, or with rectangle corners, through the engine's polygon checker, and hiding stops
 * updates and zeroes the handler's velocity.
 */
package com.zensarel.game.fw.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class TiledPhysicsSprite extends TiledSprite {

	/**
	 * Local x,y outline; unlike the other physics sprites, no center is derived from it.
	 */
	private float[] vertices;
	private float[] sceneVertices;

	/**
	 * Applies velocity on each update once it is registered by a constructor.
	 */
	protected PhysicsHandler physicsHandler = new PhysicsHandler(this);

	public TiledPhysicsSprite(ITiledTextureRegion pTiledTextureRegion,
			ITiledSpriteVertexBufferObject pTiledSpriteVertexBufferObject) {
		super(-500, -500, pTiledTextureRegion, pTiledSpriteVertexBufferObject);

		this.registerUpdateHandler(physicsHandler);
	}

	public TiledPhysicsSprite(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(-500, -500, pTextureRegion, pVertexBufferObjectManager);
		this.registerUpdateHandler(physicsHandler);
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		physicsHandler.setVelocity(pVelocityX, pVelocityY);
	}

	public void setVertices(float[] pVertices) {
		vertices = pVertices;
		// Sized to match the outline so each scene copy reuses the same array.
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

		// A flipped shape mirrors every x coordinate.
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

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		// Only this sprite's visibility is checked, not the other shape's.
		if (!this.isVisible())
			return false;

		final float otherVertices[];
		final float boxVertices[] = this.getSceneVertices();

		if (boxVertices.length == 0)
			return false;

		// Physics sprites give their own outlines, a plain rectangular shape gives its four scene
		// corners, and any other shape returns false.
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
		if (visible) {
			// Updates resume, but the velocity zeroed by a hide stays at zero until setVelocity is
			// called.
			this.setIgnoreUpdate(false);
			super.setVisible(true);
		}
		else {
			// Ignoring updates halts the handler and any other update work while the sprite is
			// hidden.
			this.setIgnoreUpdate(true);
			super.setVisible(false);
			// Zeroes both axes so the sprite does not move on from its old velocity when shown
			// again.
			physicsHandler.setVelocity(0);
		}
	}
}
