/*
 * Process-wide zoom factor, 1.0 until setZoom replaces it, with no range check.
 */
package com.zensarel.scale;

public class ZoomScale {

	private static float zoom = 1.0f;
	
	public static float getZoom() {
		return zoom;
	}

	public static void setZoom(float zoom) {
		ZoomScale.zoom = zoom;
	}
	
}
