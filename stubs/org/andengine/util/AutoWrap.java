// Stand-in for AndEngine's org.andengine.util.AutoWrap.
package org.andengine.util;

/**
 * How a text breaks lines longer than its wrap width: not at all, between words, or anywhere.
 */
public enum AutoWrap {
	NONE, WORDS, LETTERS;
}
