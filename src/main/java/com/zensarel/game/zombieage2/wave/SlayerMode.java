package com.zensarel.game.zombieage2.wave;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.zombieage2.data.Mission;

/**
 * Zombie Slayer: kill the mission's number of zombies of its kind (Mission.getGoal()); half the
 * zombies that come are of that kind.
 */
public class SlayerMode extends GoalMode {
	private int kills;

	public SlayerMode() {
		super(Mission.TYPE_ZOMBIE_SLAYER);
	}

	@Override
	public void reset() {
		super.reset();
		kills = 0;
	}

	/** GameData.onKill reports each kill of this mode. */
	@Override
	public void addProgress(int pEnemyType, int pCount) {
		if (pEnemyType == mission.getGoal()) {
			kills += pCount;
		}
	}

	@Override
	public int pickUnitIndex() {
		return MathUtils.randomBoolean() ? mission.getGoal() : super.pickUnitIndex();
	}

	@Override
	protected float measure() {
		return kills;
	}
}
