package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.zombieage2.actor.GameConstants;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.utils.SessionStats;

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

	/** The mission is over (state 5): its metres count for the farthest run. */
	@Override
	public void setState(int pState) {
		super.setState(pState);
		if (pState == 5) {
			SessionStats.recordDistance((int) (count / GameConstants.UNITS_PER_METRE));
		}
	}

	/** The metres left. */
	@Override
	public String getLabel() {
		return (int) Math.ceil((goal - count) / GameConstants.UNITS_PER_METRE) + "m";
	}
}
