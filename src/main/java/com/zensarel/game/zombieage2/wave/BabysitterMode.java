package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.actor.OldManData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.pool.PoolHelper;

/**
 * Babysitter: the grandpa follows the hero over the mission's distance, and both must reach the
 * helicopter; the mission fails if he dies.
 */
public class BabysitterMode extends RacingMode {
	private OldManData grandpa;

	public BabysitterMode() {
		super(Mission.TYPE_BABYSITTER);
	}

	@Override
	public void reset() {
		super.reset();
		grandpa = scene.getOldMan();
		grandpa.spawn(startX - 80 * RGame.SCALE_FACTOR, runner.getY());
		startX = grandpa.getX();
		ward = extra = grandpa;
		PoolHelper.getInstance().setCompanionEnabled(true);
	}

	/**
	 * How far he has come from where he started; he walks up behind the hero when the hero gets
	 * away from him.
	 */
	@Override
	protected float measure() {
		float behind = runner.isFacingRight() ? -60 * RGame.SCALE_FACTOR : 60 * RGame.SCALE_FACTOR;
		if (Math.abs(runner.getX() + behind - grandpa.getX()) > 100 * RGame.SCALE_FACTOR
				|| Math.abs(runner.getY() - grandpa.getY()) > 60 * RGame.SCALE_FACTOR) {
			grandpa.moveTo(runner.getX() + behind, runner.getY());
			grandpa.getAnimator(OldManData.FOOT_PART).play("walk", -1);
		} else if (grandpa.getVelocityX() == 0 && grandpa.getVelocityY() == 0) {
			grandpa.getAnimator(OldManData.FOOT_PART).play("idle", -1);
		}
		return grandpa.getX() - startX;
	}

	@Override
	public String getLabel() {
		return super.getLabel() + wardHealth();
	}
}
