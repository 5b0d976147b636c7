// Stand-in for AndEngine's org.andengine.util.algorithm.collision.ShapeCollisionChecker.
package org.andengine.util.algorithm.collision;

/**
 * Collision tests on polygons given as flat x,y vertex arrays in one space.
 */
public class ShapeCollisionChecker {
	/**
	 * Whether two polygons overlap: an edge of one crosses an edge of the other, or one lies
	 * inside the other.
	 */
	public static boolean checkCollision(final float[] pVerticesA, final int pVertexCountA, final float[] pVerticesB, final int pVertexCountB) {
		for (int a = 0; a < pVertexCountA; a++) {
			final int a2 = (a + 1) % pVertexCountA;
			for (int b = 0; b < pVertexCountB; b++) {
				final int b2 = (b + 1) % pVertexCountB;
				if (ShapeCollisionChecker.checkLineCollision(pVerticesA[2 * a], pVerticesA[2 * a + 1], pVerticesA[2 * a2], pVerticesA[2 * a2 + 1],
						pVerticesB[2 * b], pVerticesB[2 * b + 1], pVerticesB[2 * b2], pVerticesB[2 * b2 + 1])) {
					return true;
				}
			}
		}
		return (pVertexCountB > 0 && ShapeCollisionChecker.checkContains(pVerticesA, pVertexCountA, pVerticesB[0], pVerticesB[1]))
				|| (pVertexCountA > 0 && ShapeCollisionChecker.checkContains(pVerticesB, pVertexCountB, pVerticesA[0], pVerticesA[1]));
	}

	/**
	 * Whether the point lies inside the polygon (even-odd rule).
	 */
	public static boolean checkContains(final float[] pVertices, final int pVertexCount, final float pX, final float pY) {
		boolean inside = false;
		for (int i = 0, j = pVertexCount - 1; i < pVertexCount; j = i++) {
			final float xi = pVertices[2 * i], yi = pVertices[2 * i + 1];
			final float xj = pVertices[2 * j], yj = pVertices[2 * j + 1];
			if ((yi > pY) != (yj > pY) && pX < (xj - xi) * (pY - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * Whether segment 1-2 and segment 3-4 cross or touch.
	 */
	private static boolean checkLineCollision(final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3,
			final float pX4, final float pY4) {
		return ShapeCollisionChecker.relativeCCW(pX1, pY1, pX2, pY2, pX3, pY3) * ShapeCollisionChecker.relativeCCW(pX1, pY1, pX2, pY2, pX4, pY4) <= 0
				&& ShapeCollisionChecker.relativeCCW(pX3, pY3, pX4, pY4, pX1, pY1) * ShapeCollisionChecker.relativeCCW(pX3, pY3, pX4, pY4, pX2, pY2) <= 0;
	}

	private static int relativeCCW(final float pX1, final float pY1, final float pX2, final float pY2, final float pPX, final float pPY) {
		final float cross = (pX2 - pX1) * (pPY - pY1) - (pY2 - pY1) * (pPX - pX1);
		return cross > 0 ? 1 : (cross < 0 ? -1 : 0);
	}
}
