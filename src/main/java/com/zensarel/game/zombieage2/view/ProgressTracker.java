/*
 * Tracks one goal as a value checked against a target, with locked, aborted and completed flags.
 * configure sets the goal and picks from the type whether completion is announced; the add, set
 * and apply methods move the value and flags, and the first completion of a notifiable tracker
 * calls ProgressNotifier once.
 */
package com.zensarel.game.zombieage2.view;

import com.zensarel.game.zombieage2.pool.ProgressNotifier;

public class ProgressTracker {
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;

	private int value;

	private int target; // cần đạt
	private int limit;

	private int type;

	/**
	 * False until configure runs, since the constructor leaves it unset.
	 */
	private boolean notifiable;
	private boolean locked;
	private boolean aborted;
	private boolean completed;

	private String name;

	public ProgressTracker(int type, int target) {
		this.type = type;
		this.target = target;
		this.value = 0;
	}

	public void complete() {
		if (!completed && !locked) {
			if (!completed && notifiable) {
				ProgressNotifier.getInstance().notifyCompleted(getName(), true);
			}
			completed = true;
		}
	}

	/**
	 * Locks when the value reaches the target but neither completes nor notifies; e.g. target 5,
	 * setValue(5) locks, after which addValue and the apply methods do nothing.
	 */
	public void setValue(int value) {
		if (!locked && !aborted) {
			this.value = value;

			if (this.value >= target) {
				locked = true;
			}
		}
	}

	/**
	 * Leaves value alone; completes only on an exact target match with limit strictly above
	 * limitExpected, e.g. target 3, limit 10: completeIf(3, 9) completes, completeIf(3, 10) does
	 * not.
	 */
	public void completeIf(int compareValue, int limitExpected) {
		if (!completed && !locked) {
			if (compareValue == target && limit > limitExpected) {
				if (!completed && notifiable) {
					ProgressNotifier.getInstance().notifyCompleted(getName(), true);
				}
				completed = true;
			}
		}
	}

	/**
	 * reset does not touch locked, so the argument alone decides it; types 0, 4 and 6 are silent
	 * and every other type, unknown ones included, notifies.
	 */
	public void configure(int type, int target, int limit, String name, boolean locked) {
		reset();
		this.type = type;
		this.target = target;
		this.limit = limit;
		this.locked = locked;
		this.name = name;

		switch (type) {
		case ProgressTracker.TYPE_0:
			notifiable = false;
			break;
		case ProgressTracker.TYPE_1:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_2:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_3:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_4:
			notifiable = false;
			break;
		case ProgressTracker.TYPE_5:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_6:
			notifiable = false;
			break;
		case ProgressTracker.TYPE_7:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_8:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_9:
			notifiable = true;
			break;
		case ProgressTracker.TYPE_10:
			notifiable = true;
			break;
		default:
			notifiable = true;
			break;
		}
	}

	public void setLocked(boolean locked) {
		if (!this.locked) {
			this.locked = locked;
		}
	}

	public int getTarget() {
		return target;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	/**
	 * Values at or below the target complete, above it abort; e.g. target 10: 8 completes, 11
	 * aborts. A later call above the target still sets aborted without clearing completed.
	 */
	public void applyValueAbove(int value) {
		if (!aborted && !locked) {
			this.value = value;

			if (this.value > target) {
				aborted = true;
			} else {
				if (!completed && notifiable) {
					ProgressNotifier.getInstance().notifyCompleted(getName(), true);
				}

				completed = true;
			}
		}
	}

	public int getValue() {
		return value;
	}

	/**
	 * Mirror of applyValueAbove: below the target aborts, at or above completes.
	 */
	public void applyValueBelow(int value) {
		if (!aborted && !locked) {
			this.value = value;

			if (this.value < target) {
				aborted = true;
			} else {
				if (!completed && notifiable) {
					ProgressNotifier.getInstance().notifyCompleted(getName(), true);
				}

				completed = true;
			}
		}
	}

	public void setAborted(boolean aborted) {
		if (!locked) {
			this.aborted = aborted;
		}
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * Same test as applyValueBelow, but guarded by completed instead of aborted, so it still runs
	 * after an abort.
	 */
	public void applyValueLow(int value) {
		if (!locked && !completed) {
			this.value = value;

			if (this.value < target) {
				aborted = true;
			} else {
				if (!completed && notifiable) {
					ProgressNotifier.getInstance().notifyCompleted(getName(), true);
				}

				completed = true;
			}
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Accumulates; e.g. target 5: adding 3 then 2 completes on the second call, and later adds
	 * keep counting without notifying again.
	 */
	public void addValue(int value) {
		if (!locked && !aborted) {
			this.value += value;

			if (this.value >= target) {
				if (!completed && notifiable) {
					ProgressNotifier.getInstance().notifyCompleted(getName(), true);
				}

				completed = true;
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExtra() {
		return null;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isAborted() {
		return aborted;
	}

	/**
	 * Keeps locked, type, target, limit and name.
	 */
	public void reset() {
		aborted = false;
		value = 0;
		completed = false;
	}
}
