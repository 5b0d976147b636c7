package com.zensarel.game.controller.focus;

import android.view.KeyEvent;

/**
 * The key table of focus navigation: which Android key code (gamepad or TV remote) does what.
 * Up and down step through groups (NEXT axis), left and right move within one (CURRENT axis); A,
 * or a TV remote's select, presses and releases the focused item.
 */
public class HintActions {

	public static int up() {
		return KeyEvent.KEYCODE_DPAD_UP;
	}

	public static int down() {
		return KeyEvent.KEYCODE_DPAD_DOWN;
	}

	public static int left() {
		return KeyEvent.KEYCODE_DPAD_LEFT;
	}

	public static int right() {
		return KeyEvent.KEYCODE_DPAD_RIGHT;
	}

	public static int stepBackKey() {
		return up();
	}

	public static int stepForwardKey() {
		return down();
	}

	public static int retreatKey() {
		return left();
	}

	public static int advanceKey() {
		return right();
	}

	public static int confirm() {
		return KeyEvent.KEYCODE_BUTTON_A;
	}

	/**
	 * The action a key takes: select (D-pad centre) confirms as A does, any other key is its own.
	 */
	public static int actionOf(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ? confirm() : keyCode;
	}

	/**
	 * Down presses the focused item, up releases it.
	 */
	public static int retainKey() {
		return confirm();
	}

	public static int buttonL1() {
		return KeyEvent.KEYCODE_BUTTON_L1;
	}

	public static int buttonR1() {
		return KeyEvent.KEYCODE_BUTTON_R1;
	}

	public static int buttonLeft() {
		return KeyEvent.KEYCODE_BUTTON_X;
	}

	public static int buttonRight() {
		return KeyEvent.KEYCODE_BUTTON_Y;
	}

	public static int buttonSelect() {
		return KeyEvent.KEYCODE_BUTTON_SELECT;
	}

	public static int prevAction() {
		return buttonL1();
	}

	public static int nextAction() {
		return buttonR1();
	}

	/**
	 * Carousel: one card back.
	 */
	public static int stepDown() {
		return left();
	}

	/**
	 * Carousel: one card forward.
	 */
	public static int stepUp() {
		return right();
	}

	public static int stepDownAlt() {
		return buttonL1();
	}

	public static int stepUpAlt() {
		return buttonR1();
	}

	/**
	 * Carousel: press (true) and release (false) of the selected card.
	 */
	public static int listenerAction() {
		return confirm();
	}

	/**
	 * Held keys repeat: JoystickListener already drops a held key's repeated down events outside
	 * the main menu, so every key that gets here goes through.
	 */
	public static boolean allow(boolean repeat) {
		return true;
	}
}
