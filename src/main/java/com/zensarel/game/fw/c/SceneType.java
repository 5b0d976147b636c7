/*
 * Integer scene-type codes: none is 0, dialog 1, full 2.
 */
package com.zensarel.game.fw.c;

public interface SceneType {

	int TYPE_DIALOG = 1;
	int TYPE_NONE = 0;
	int TYPE_FULL = 2;

}
