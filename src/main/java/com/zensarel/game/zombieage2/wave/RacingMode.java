package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.zombieage2.actor.GameConstants;
import com.zensarel.game.zombieage2.data.Mission;

/**
 * Dead Racing: run the mission's distance (in units, shown in metres) from the start.
 */
public class RacingMode extends GoalMode {
	protected float startX;

	public RacingMode() {
		super(Mission.TYPE_DEAD_RACING);
	}

	protected RacingMode(int pModeId) {
		super(pModeId);
	}

	@Override
	public void reset() {
		super.reset();
		startX = runner.getX();
	}

	@Override
	protected float measure() {
		return runner.getX() - startX;
	}

	/** The metres left. */
	@Override
	public String getLabel() {
		return (int) Math.ceil((goal - count) / GameConstants.UNITS_PER_METRE) + "m";
	}
}
