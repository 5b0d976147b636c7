package com.zensarel.game.fw.scroll;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.fw.c.BaseScene;

/**
 * Taps reach a TouchButton through its scene's touch areas, as the engine hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchButtonTapTest {
	private static void touch(BaseScene pScene, int pAction, float pX, float pY) {
		pScene.onSceneTouchEvent(TouchEvent.obtain(pX, pY, pAction, 0, null));
	}

	@Test
	public void tapClicksTheFrontButtonAndDraggingOffCancels() {
		BaseScene scene = new BaseScene(99);
		TextureRegion region = new TextureRegion(new Texture("t", 256, 256), "button.png", 0, 0, 100, 40);
		TouchButton back = new TouchButton(0, 0, region, null);
		TouchButton front = new TouchButton(50, 10, region, null);
		List<TouchButton> clicked = new ArrayList<TouchButton>();
		back.setListener(clicked::add);
		front.setListener(clicked::add);
		back.attachAndRegister(scene, scene);
		front.attachAndRegister(scene, scene);

		// The overlap belongs to the button registered last.
		touch(scene, TouchEvent.ACTION_DOWN, 60, 20);
		touch(scene, TouchEvent.ACTION_UP, 60, 20);
		assertEquals(1, clicked.size());
		assertEquals(front, clicked.get(0));

		// The button keeps the pointer bound after the down, so dragging off and releasing
		// elsewhere gives no click.
		touch(scene, TouchEvent.ACTION_DOWN, 20, 20);
		touch(scene, TouchEvent.ACTION_MOVE, 20, 300);
		touch(scene, TouchEvent.ACTION_UP, 20, 300);
		assertEquals(1, clicked.size());
	}
}
