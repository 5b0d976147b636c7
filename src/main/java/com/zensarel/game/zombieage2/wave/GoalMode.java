package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.actor.Unit;

/**
 * Base of the missions won by reaching an amount (kills, metres, seconds, tokens or boxes)
 * instead of outliving the wave timer. Zombies come as in the survival mode; the HUD label shows
 * the progress; once the amount is reached the rescue helicopter lands as it does when the timer
 * runs out. A mode with someone to protect (the ward) fails when the ward dies.
 */
public abstract class GoalMode extends WaveSpawner {
	/** The progress so far and the amount the mission asks, in the mode's unit. */
	protected float count, goal;
	/** The one to protect, or null. */
	protected Unit ward;
	private String shownLabel;

	protected GoalMode(int pModeId) {
		super(pModeId);
	}

	/**
	 * The progress now, in the unit of the mission's amount.
	 */
	protected abstract float measure();

	@Override
	public void reset() {
		super.reset();
		count = 0;
		goal = mission.getDuration();
		ward = null;
		shownLabel = null;
	}

	@Override
	public int update() {
		spawnAhead();
		if (ward != null && ward.isDead()) {
			failed = true;
			triggerEnd();
			return 0;
		}
		count = Math.min(goal, measure());
		String label = getLabel();
		if (!label.equals(shownLabel) && listener != null) {
			shownLabel = label;
			listener.setTimerText(label);
		}
		if (count < goal) {
			return 0;
		}
		onGoal();
		phase = 3;
		return 3;
	}

	/**
	 * The amount is reached: the helicopter lands ahead.
	 */
	protected void onGoal() {
		placeRescue(runner.getX() + 200 * RGame.SCALE_FACTOR, runner.getY());
	}

	/** "done/amount". */
	@Override
	public String getLabel() {
		return (int) count + "/" + (int) goal;
	}

	/**
	 * The ward's health in percent, shown after the label of the protect missions.
	 */
	protected String wardHealth() {
		return " " + ward.getHealth() * 100 / ward.getMaxHealth() + "%";
	}

	/**
	 * Zombies go for the nearer of the hero and the ward.
	 */
	@Override
	public Unit getPrey(Unit pZombie) {
		if (ward == null || !ward.isVisible() || ward.isDead()
				|| Math.abs(pZombie.getX() - runner.getX()) < Math.abs(pZombie.getX() - ward.getX())) {
			return runner;
		}
		return ward;
	}
}
