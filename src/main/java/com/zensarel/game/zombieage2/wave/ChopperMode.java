package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.Mission;

/**
 * Lone Survivor: the broken chopper stands near the start and the zombies go for it; keep it whole
 * for the mission's time, then it takes the hero away. The mission fails if it is wrecked.
 */
public class ChopperMode extends GoalMode {
	static final int CHOPPER_HEALTH = 500;

	public ChopperMode() {
		super(Mission.TYPE_LONE_SURVIVOR);
	}

	@Override
	public void reset() {
		super.reset();
		ward = new Prop(runner.getPool(), TextureCache.getRegion("helicopter.png"), Prop.TYPE_CHOPPER, CHOPPER_HEALTH);
		ward.setPosition(runner.getX() + RGame.CAMERA_HALF_WIDTH, runner.getY());
		addProp((Prop) ward);
	}

	@Override
	protected float measure() {
		return elapsed;
	}

	/** The time left and the chopper's health. */
	@Override
	public String getLabel() {
		return formatLabel((int) Math.ceil(goal - count)) + wardHealth();
	}

	/** It is mended: it lifts and lands again to take the hero. */
	@Override
	protected void onGoal() {
		ward.setVisible(false);
		placeRescue(ward.getX(), ward.getY());
	}
}
