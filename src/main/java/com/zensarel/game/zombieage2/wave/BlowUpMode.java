package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.zombieage2.data.Mission;

/**
 * Blow Up: shoot the TNT boxes of the map until the mission's number has gone off.
 */
public class BlowUpMode extends GoalMode {
	private int boxes;

	public BlowUpMode() {
		super(Mission.TYPE_BLOW_UP);
	}

	@Override
	public void reset() {
		super.reset();
		boxes = 0;
	}

	@Override
	protected void onPropBroken(Prop pProp) {
		super.onPropBroken(pProp);
		if (pProp.getType() == Prop.TYPE_TNT) {
			boxes++;
		}
	}

	@Override
	protected float measure() {
		return boxes;
	}
}
