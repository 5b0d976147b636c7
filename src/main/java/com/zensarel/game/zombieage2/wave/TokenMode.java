package com.zensarel.game.zombieage2.wave;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.data.Mission;

/**
 * Lucky Se7en: a blue token lies ahead on the road, one at a time; the hero picks it up by walking
 * over it, until he has the mission's number.
 */
public class TokenMode extends GoalMode {
	private Prop token;
	private int tokens;

	public TokenMode() {
		super(Mission.TYPE_LUCKY_SE7EN);
	}

	@Override
	public void reset() {
		super.reset();
		tokens = 0;
		token = null;
	}

	@Override
	protected float measure() {
		if (token != null && Math.abs(token.getX() - runner.getX()) < 50 * RGame.SCALE_FACTOR
				&& Math.abs(token.getY() - runner.getY()) < 50 * RGame.SCALE_FACTOR) {
			token.setVisible(false);
			token = null;
			tokens++;
			SoundManager.playSoundOnce(24);
		}
		if (token == null && tokens < goal) {
			token = new Prop(runner.getPool(), TextureCache.getRegion("icon_mission_collect.png"), Prop.TYPE_TOKEN, 1);
			token.setPosition(runner.getX() + RGame.CAMERA_WIDTH * 0.4f, MathUtils.random(ActorDefaults.TOP, ActorDefaults.BOTTOM));
			addProp(token);
		}
		return tokens;
	}
}
