/*
 * Holds a HintIndicator listener and an enabled flag; instances come only from create(), which
 * returns one that starts disabled.
 */
package com.zensarel.game.controller.focus;

public class HintBuilder {

	private HintIndicator listener = null;
	private boolean enabled;

	private HintBuilder() {
		setEnabled(false);
	}

	public static HintBuilder create() {
		return new HintBuilder();
	}

	public void setListener(HintIndicator listener) {
		this.listener = listener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
