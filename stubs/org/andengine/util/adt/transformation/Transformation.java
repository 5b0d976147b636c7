// Stand-in for AndEngine's org.andengine.util.adt.transformation.Transformation.
package org.andengine.util.adt.transformation;

/**
 * A 2D affine map: x' = a*x + c*y + tx, y' = b*x + d*y + ty.
 */
public class Transformation {
	private float a = 1, b, c, d = 1, tx, ty;

	/**
	 * Sets the map that takes (0, 0), (1, 0) and (0, 1) to the three given points.
	 */
	public Transformation setFromPoints(final float[] pOrigin, final float[] pUnitX, final float[] pUnitY) {
		this.tx = pOrigin[0];
		this.ty = pOrigin[1];
		this.a = pUnitX[0] - pOrigin[0];
		this.b = pUnitX[1] - pOrigin[1];
		this.c = pUnitY[0] - pOrigin[0];
		this.d = pUnitY[1] - pOrigin[1];
		return this;
	}

	/**
	 * Maps each x,y pair of pVertices in place.
	 */
	public void transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			final float x = pVertices[i], y = pVertices[i + 1];
			pVertices[i] = this.a * x + this.c * y + this.tx;
			pVertices[i + 1] = this.b * x + this.d * y + this.ty;
		}
	}
}
