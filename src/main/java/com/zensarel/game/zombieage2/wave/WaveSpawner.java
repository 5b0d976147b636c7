package com.zensarel.game.zombieage2.wave;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.ActorState;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.SpawnTarget;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.FriendData;
import com.zensarel.game.zombieage2.entity.BackupSource;
import com.zensarel.game.zombieage2.map.Map;
import com.zensarel.game.zombieage2.map.MapLoader;
import com.zensarel.game.zombieage2.map.ObstacleObject;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.pool.LayoutFactory;
import com.zensarel.game.zombieage2.pool.PoolHelper;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.pool.UnitPool;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.quest.RequestBackupsQuest;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.view.ProgressTracker;

import java.util.ArrayList;

/**
 * Spawns units one screen width at a time while the wave timer runs. When time is up it places the
 * exit target, and the mode ends once the runner and its companion reach it.
 */
public class WaveSpawner extends SlotProvider {
	private static final MapLoader MAPS = new MapLoader();
	private static final Array<Prop> PROPS = new Array<Prop>();
	private static BackupAlly ally;
	private SpawnTarget spawnTarget;

	private int segment;
	private int shownCount;

	public WaveSpawner() {
		super(0);
	}

	protected WaveSpawner(int pModeId) {
		super(pModeId);
	}

	@Override
	public int getSpawnDelay(float... para) {
		return 0;
	}

	@Override
	public void onWaveStart(float delay) {

	}

	@Override
	public void setTarget(MainMenuScene target) {
		runner = target.getPlayer();
		super.setTarget(target);
	}

	@Override
	public void reset() {
		super.reset();
		// With segment 0 the first update spawns as soon as the runner's x is above 0.
		segment = 0;
		for (Prop p : PROPS) {
			p.detachSelf();
		}
		PROPS.clear();
		layProps(0);
		callBackup();
		extra = null;
		scene.getOldMan().setVisible(false);
		PoolHelper.getInstance().setCompanionEnabled(false);
		// start position
		if (MathUtils.randomBoolean()) {
			// Half the time one unit is placed on the first screen, between its centre and 100
			// scaled units short of its right edge.
			ResourceReset.getInstance().spawn(MathUtils.random(0, 8), spawnGroup, 1, 0,
					MathUtils.random(RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
		}
	}

	@Override
	public int update() {
		int stateUpdate = 1;

		spawnAhead();

		// Returns 1 on the tick that enters phase 1, 2 on entering phase 2, 3 when time runs out,
		// and 0 otherwise.
		if (elapsed >= duration) {
			// time is up: place the exit target ahead of the camera
			placeRescue(scene.getCameraX() + 200 * RGame.SCALE_FACTOR, MathUtils.random(225, 275) * RGame.SCALE_FACTOR);
			stateUpdate = 3;
			phase = 3;
		} else {
			// Remaining whole seconds, truncated. The label changes only when this number changes,
			// so 12.7 and 12.1 both show 12.
			int second = (int) (duration - elapsed);
			if (second != shownCount) {
				shownCount = second;
				if (listener != null) {
					listener.setTimerText(formatLabel(shownCount));
				}
			}

			// Phases split the duration at 1/3 and 2/3, and checkpoints decides which transitions
			// spawn a batch.
			if (phase == 0 && elapsed >= duration / 3.0f) {
				phase = 1;
				if (checkpoints > 1) {
					spawnBatch();
				}
			} else if (phase == 1 && elapsed >= duration * 2.0f / 3.0f) {
				phase = 2;
				stateUpdate = 2;
				if (checkpoints != 2) {
					spawnBatch();
				}
			} else {
				// This branch changes no phase, so from 4/5 of the duration the batch is requested
				// on every update until time is up.
				if (phase == 2 && elapsed >= duration * 4.0f / 5.0f && checkpoints > 1) {
					spawnBatch();
				}
				stateUpdate = 0;
			}
		}

		return stateUpdate;
	}

	/**
	 * Spawns zombies on the next screen, and lays the map's obstacles there, each time the
	 * runner passes a screen width.
	 */
	protected void spawnAhead() {
		// spawn more units every screen width
		if (runner.getX() > segment * RGame.CAMERA_WIDTH) {
			segment++;
			layProps(segment);
			// The band is the next screen inset 150 scaled units on each side. For example, with
			// width 800, scale 1 and segment now 1, x runs from 950 to 1450.
			float x1 = segment * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float x2 = (segment + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;

			// either one unit anywhere, or one unit on each half of the screen
			if (MathUtils.randomBoolean()) {
				ResourceReset.getInstance().spawn(pickUnitIndex(), spawnGroup, 1, 0, MathUtils.random(x1, x2));
			} else {
				// This leaves a 240-unit gap around the band centre. With 950..1450 the centre is
				// 1200, so the two ranges are 950..1080 and 1320..1450.
				float half = (x1 + x2) * 0.5f;
				ResourceReset.getInstance().spawn(pickUnitIndex(), spawnGroup, 1, 0,
						MathUtils.random(x1, half - 120 * RGame.SCALE_FACTOR));
				ResourceReset.getInstance().spawn(pickUnitIndex(), spawnGroup, 1, 0,
						MathUtils.random(120 * RGame.SCALE_FACTOR + half, x2));
			}
		}
	}

	/**
	 * Lands the rescue helicopter with its door at (x, y).
	 */
	protected void placeRescue(float x, float y) {
		spawnTarget = LayoutFactory.getInstance().obtainTarget();
		spawnTarget.place(x, y);
		// The scroll limit extends 1.75 half widths past the target, so the view can move
		// beyond it; the hero stops there.
		cameraLimit = x + RGame.CAMERA_HALF_WIDTH * 1.75f;
		scene.setScrollLimit(cameraLimit);
	}

	/**
	 * Lays the obstacles of the chapter's map that fall on screen pSegment; the map's stretch
	 * repeats along the road, one screen after its last obstacle.
	 */
	private void layProps(int pSegment) {
		Map map = MAPS.loadMap("map/map" + mission.getChapter() + ".json");
		if (map == null) {
			return;
		}
		ArrayList<ObstacleObject> all = map.getObstacles().getObjects();
		float length = RGame.CAMERA_WIDTH;
		for (ObstacleObject o : all) {
			length = Math.max(length, o.getX() * map.getScale() + RGame.CAMERA_WIDTH);
		}
		float from = pSegment * RGame.CAMERA_WIDTH;
		for (ObstacleObject o : all) {
			float x = (float) Math.floor(from / length) * length + o.getX() * map.getScale();
			if (x < from) {
				x += length;
			}
			if (x < from + RGame.CAMERA_WIDTH) {
				Prop p = new Prop(runner.getPool(), TextureCache.getRegion(map.getImageList().get(o.getId())), o.getType(),
						o.getHp());
				p.setPosition(x, MathUtils.clamp(o.getY() * map.getScale(), ActorDefaults.TOP, ActorDefaults.BOTTOM));
				addProp(p);
			}
		}
	}

	/**
	 * The friend chosen in scene 23 comes along for this mission; the choice is used up, and it
	 * counts for the "request backups" goal.
	 */
	private void callBackup() {
		if (ally != null) {
			ally.detachSelf();
		}
		ally = null;
		backup = null;
		String key = DataSave.getInstance().getAccountKey();
		if (key != null) {
			int colon = key.indexOf(':');
			ally = new BackupAlly(runner, new FriendData().setInfo(key.substring(colon + 1), key.substring(0, colon), ""));
			runner.getParent().attachChild(ally);
			backup = new BackupSource(ally.gun);
			DataSave.getInstance().setAccountKey(null);
			DataSave.getInstance().commitAll();
			QuestManager.getInstance().addProgress(RequestBackupsQuest.class, 1);
		}
	}

	/**
	 * Puts pProp on the actors' layer; the next mission clears it.
	 */
	protected void addProp(Prop pProp) {
		runner.getParent().attachChild(pProp);
		PROPS.add(pProp);
	}

	/**
	 * The obstacles, boxes, tokens and the chopper on the field.
	 */
	public static Array<Prop> getProps() {
		return PROPS;
	}

	/**
	 * An obstacle or a TNT box broke: it counts for the "destroy obstacles" task.
	 */
	protected void onPropBroken(Prop pProp) {
		ProgressTracker t = getTracker(ProgressTracker.TYPE_7);
		if (t != null) {
			t.addValue(1);
		}
	}

	@Override
	public void checkReached(float pSecondsElapsed) {
		// A normal ending waits at the target. After triggerEnd, both units are freed and the mode
		// finishes on this call.
		if (!ending) {
			// spawnTarget must already have been placed by update when time ran out.
			if (!arrived && spawnTarget.hasReached(runner)) {
				arrived = true;

				scene.setControlsEnabled(false);

				runner.setVelocity(0, 0);
				scene.setHudEnabled(false);
				runner.stopMoving();
				runner.setVisible(false);
				runner.setAction(ActorState.ACTION_LEAVE);
				UnitPool.getInstance().free(runner);

				// The companion is sent to the target's entry point only when companions are
				// enabled.
				if (!extraArrived && extra != null) {
					if (PoolHelper.getInstance().isCompanionEnabled()) {
						extra.moveTo(spawnTarget.getEntryX(), spawnTarget.getEntryY());
						extra.setAction(ActorState.ACTION_LEAVE);
					}
				}
			}

			if (arrived) {
				if (!extraArrived) {
					// The companion counts as arrived when companions are disabled, the target
					// times out or it reaches the target, so it cannot hold up the ending.
					if (!PoolHelper.getInstance().isCompanionEnabled() || spawnTarget.isTimedOut() || spawnTarget.hasReached(extra)) {
						extraArrived = true;

						if (extra != null) {
							extra.setAction(ActorState.ACTION_LEAVE);
							UnitPool.getInstance().free(extra);
							extra.setVisible(false);
						}
					}
				}
			}

			// The mode finishes through the target's depart listener, while state 5 is set
			// immediately.
			if (extraArrived && arrived) {
				UnitPool.getInstance().free(extra);
				UnitPool.getInstance().free(runner);
				finished = true;
				spawnTarget.depart(new WaveCompleteListener(this));

				setState(5);
			}

			// Time keeps advancing while waiting at the target, which keeps progress and hint
			// sampling running.
			advanceTime(pSecondsElapsed);
		} else {

			if (extra != null) {
				extra.setAction(ActorState.ACTION_LEAVE);
				UnitPool.getInstance().free(extra);
				extra.setVisible(false);
			}

			runner.setVisible(false);
			runner.setAction(ActorState.ACTION_LEAVE);
			UnitPool.getInstance().free(runner);

			finished = true;
			scene.onModeFinished(this);

			setState(5);
		}
	}

	@Override
	public void spawnRandomUnit() {
		// Zombies left half a view behind the camera go back to their pool first. No unit is
		// obtained once the active count reaches maxUnits. The chase behaviour is set only while
		// canSpawn holds.
		Array<ZombieEntity> units = UnitPool.getInstance().getActiveUnits();
		for (int i = units.size - 1; i >= 0; i--) {
			if (units.get(i).getX() < RGame.getContext().getCamera().getXMin() - RGame.CAMERA_HALF_WIDTH) {
				UnitPool.getInstance().free(units.get(i));
			}
		}
		if (units.size < maxUnits) {
			int id = pickUnitIndex();
			final Unit u = UnitPool.getInstance().obtain(id, spawnGroup, unitType.getLevel());
			if (u != null && canSpawn) {
				u.setBehavior(ActorState.BEHAVIOR_CHASE);
			}
		}
	}

	@Override
	public void triggerEnd() {
		// This only flags the end; cleanup happens in the next checkReached.
		ending = true;
		setState(4);

	}

	@Override
	public void onPause(float delay) {

	}

	@Override
	public void onResume(float delay) {

	}

	@Override
	public void advanceTime(float pSecondsElapsed) {
		elapsed += pSecondsElapsed;
		if (state == 3) {
			// periodically check whether the runner keeps moving forward
			sampleTimer += pSecondsElapsed;
			if (sampleTimer > sampleInterval) {
				float st = runner.getX();
				float delta = st - lastX;
				lastX = st;
				if (delta > 0 && delta < RGame.CAMERA_WIDTH * 2.5f && elapsed < duration * 0.9f) {
					if (listener != null) {
						listener.onGoRequested(true);
					}
				}
				sampleTimer = 0;
			}
		}

		updateProgress();

		super.advanceTime(pSecondsElapsed);
	}

	@Override
	public String getLabel() {
		// Uses the cached whole seconds from update rather than recomputing them from elapsed.
		return formatLabel(shownCount);
	}
}
