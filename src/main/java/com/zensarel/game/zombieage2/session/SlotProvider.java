package com.zensarel.game.zombieage2.session;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.data.Task;
import com.zensarel.game.zombieage2.entity.BackupSource;
import com.zensarel.game.zombieage2.logic.GameProgress;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.view.ProgressTracker;

/**
 * Base of the game modes: the mission's clock, its two task trackers, and the spawning of zombies
 * at a steady pace while the mode runs.
 */
public abstract class SlotProvider {
	/** Seconds between two random spawns. */
	static final float SPAWN_INTERVAL = 3f;

	protected final int modeId;
	protected Mission mission;
	protected Unit runner, extra;
	/** Public for the listeners of the modes, which end the mission through it. */
	public MainMenuScene scene;
	/** The zombie group, from the mission's chapter. */
	protected int spawnGroup;
	protected float elapsed, duration, cameraLimit, sampleTimer, sampleInterval = 1f, lastX, spawnTimer;
	protected int phase, checkpoints, maxUnits, state;
	protected boolean arrived, extraArrived, ending, finished, canSpawn, completed;
	/** The mode is lost though the hero lives: the one to protect died. */
	protected boolean failed;
	/** Zombies level up with the hero. */
	protected GameData unitType = GameData.getInstance();
	protected GameProgress.ProgressListener listener;
	protected BackupSource backup;
	private final ProgressTracker[] trackers = { new ProgressTracker(-1, 0), new ProgressTracker(-1, 0) };

	public SlotProvider(int pModeId) {
		modeId = pModeId;
	}

	public abstract int getSpawnDelay(float... para);

	public abstract void onWaveStart(float delay);

	/**
	 * 0 = nothing new, 1 and 2 = a phase began, 3 = time is up.
	 */
	public abstract int update();

	public abstract void checkReached(float pSecondsElapsed);

	public abstract void spawnRandomUnit();

	public abstract void triggerEnd();

	public abstract void onPause(float delay);

	public abstract void onResume(float delay);

	public abstract String getLabel();

	public void setMission(Mission pMission) {
		mission = pMission;
	}

	public void setTarget(MainMenuScene pScene) {
		scene = pScene;
		listener = pScene.getHud();
	}

	/**
	 * Rewinds the clock and flags, and arms the trackers from the mission's tasks. A task already
	 * done stays done but is locked, so it is not rewarded twice; a missing task is a locked
	 * tracker of no type.
	 */
	public void reset() {
		elapsed = sampleTimer = spawnTimer = cameraLimit = 0;
		lastX = 0;
		phase = state = 0;
		arrived = extraArrived = ending = finished = completed = failed = false;
		canSpawn = true;
		duration = mission.getDuration();
		checkpoints = 1 + mission.getChapter();
		maxUnits = 4 + 2 * mission.getChapter();
		spawnGroup = mission.getChapter();
		Task[] tasks = mission.getTasks();
		for (int i = 0; i < trackers.length; i++) {
			if (i < tasks.length) {
				Task t = tasks[i];
				trackers[i].configure(t.getType(), t.getValue(), t.getExtra(), t.getDescription2(), t.isCompleted());
				trackers[i].setCompleted(t.isCompleted());
			} else {
				trackers[i].configure(-1, 0, 0, null, true);
			}
		}
	}

	/**
	 * Spawns a random zombie every {@link #SPAWN_INTERVAL} seconds.
	 */
	public void advanceTime(float pSecondsElapsed) {
		spawnTimer += pSecondsElapsed;
		if (spawnTimer >= SPAWN_INTERVAL && !finished) {
			spawnTimer = 0;
			spawnRandomUnit();
		}
	}

	public void spawnBatch() {
		for (int i = 0; i < checkpoints; i++) {
			spawnRandomUnit();
		}
	}

	public int pickUnitIndex() {
		return MathUtils.random(0, 8);
	}

	public String formatLabel(int pSeconds) {
		return formatTime(pSeconds);
	}

	public static String formatTime(int pSeconds) {
		return String.format("%02d:%02d", pSeconds / 60, pSeconds % 60);
	}

	/** The x where the view and the hero stop once the rescue has landed; 0 before that. */
	public float getCameraLimit() {
		return cameraLimit;
	}

	public void setState(int pState) {
		state = pState;
	}

	public int getState() {
		return state;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isFailed() {
		return failed;
	}

	/**
	 * The one pZombie goes for: the hero, unless the mode has someone to protect.
	 */
	public Unit getPrey(Unit pZombie) {
		return scene.getPlayer();
	}

	/**
	 * Feeds the "survive longer than" tracker.
	 */
	public void updateProgress() {
		ProgressTracker t = getTracker(ProgressTracker.TYPE_8);
		if (t != null) {
			t.applyValueLow((int) elapsed);
		}
	}

	public void addProgress(int pEnemyType, int pCount) {
	}

	/**
	 * The tracker of a task type, or null when the mission has no such task.
	 */
	public ProgressTracker getTracker(int pType) {
		for (ProgressTracker t : trackers) {
			if (t.getType() == pType) {
				return t;
			}
		}
		return null;
	}

	public ProgressTracker[] getTrackers() {
		return trackers;
	}

	public Mission getMission() {
		return mission;
	}

	public void setCompleted(boolean pCompleted) {
		completed = pCompleted;
	}

	/** The mission time in seconds. */
	public float getScore() {
		return elapsed;
	}

	/** The friend called in as backup, null when none came. */
	public BackupSource getBackup() {
		return backup;
	}
}
