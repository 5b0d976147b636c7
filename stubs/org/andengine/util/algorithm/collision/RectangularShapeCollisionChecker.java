// Stand-in for AndEngine's org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker.
package org.andengine.util.algorithm.collision;

import org.andengine.entity.shape.RectangularShape;

/**
 * Collision tests on rectangular shapes, through their four corners in scene space.
 */
public class RectangularShapeCollisionChecker {
	/**
	 * Fills pVertices with the scene coordinates of the shape's corners: top left, top right,
	 * bottom right, bottom left.
	 */
	public static void fillVertices(final RectangularShape pShape, final float[] pVertices) {
		final float w = pShape.getWidth();
		final float h = pShape.getHeight();
		final float[] corners = { 0, 0, w, 0, w, h, 0, h };
		for (int i = 0; i < 4; i++) {
			final float[] scene = pShape.convertLocalToSceneCoordinates(corners[2 * i], corners[2 * i + 1]);
			pVertices[2 * i] = scene[0];
			pVertices[2 * i + 1] = scene[1];
		}
	}

	public static boolean checkContains(final RectangularShape pShape, final float pX, final float pY) {
		final float[] vertices = new float[8];
		RectangularShapeCollisionChecker.fillVertices(pShape, vertices);
		return ShapeCollisionChecker.checkContains(vertices, 4, pX, pY);
	}

	public static boolean checkCollision(final RectangularShape pShapeA, final RectangularShape pShapeB) {
		final float[] a = new float[8];
		final float[] b = new float[8];
		RectangularShapeCollisionChecker.fillVertices(pShapeA, a);
		RectangularShapeCollisionChecker.fillVertices(pShapeB, b);
		return ShapeCollisionChecker.checkCollision(a, 4, b, 4);
	}
}
