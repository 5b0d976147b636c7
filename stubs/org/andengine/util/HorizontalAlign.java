// Stand-in for AndEngine's org.andengine.util.HorizontalAlign.
package org.andengine.util;

/**
 * How the lines of a text are placed against its widest line.
 */
public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
