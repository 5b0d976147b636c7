/*
 * Keeps the three active quests of one quest set and decides which quest takes over when one is
 * replaced. The quests come from a fixed main list, taken in list order, and, once each main quest
 * is finished or active, from a reserve list chosen at random. Per main quest, a finished flag
 * sits in finished2. For each active slot, currentIndices holds the position of its quest in the
 * combined numbering, where reserve quests follow the main ones. onSetChanged rebuilds the active
 * quests from both saved strings. replaceWithNext and saveProgress keep those strings in step.
 */
package com.zensarel.game.zombieage2.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.b.QuestSet;

public class QuestList extends com.zensarel.game.fw.b.QuestManager<QuestProgress, QuestStats> {

	/**
	 * Number of active quests, and the number of comma-separated entries the saved slot string
	 * must hold to be restored.
	 */
	private static final int SLOT_COUNT = 3;
	private static final String FINISHED_QUEST_KEY = "FINISHED_QUEST";
	private static final String CURRENT_QUEST_INDEX_KEY = "CURRENT_QUEST_INDEX";

	/**
	 * Both lists are built once and never reordered; saved indices and finished flags point into
	 * them by position, so inserting, removing or reordering entries changes which quest a saved
	 * value means.
	 */
	private Array<AbstractQuest<QuestProgress, QuestStats>> reserveQuests;
	private Array<AbstractQuest<QuestProgress, QuestStats>> mainQuests;

	/**
	 * One entry per active slot, in the order of getQuests(). A value below mainQuests.size is a
	 * main-list position; a value of mainQuests.size + k is reserve quest k.
	 */
	private int[] currentIndices;

	/**
	 * Parallel to mainQuests: 1 once that main quest has been replaced, else 0. Reserve quests
	 * have no flag and can come back.
	 */
	private int[] finished2;

	public QuestList(Context context) {
		super(context, 1);
	}

	/**
	 * Returns a quest from source whose id matches no active quest, skipping finished main quests
	 * when checkFinished is set. With firstAvailable it returns the first such quest in list
	 * order; otherwise it chooses one at random among them. Returns null when none qualifies.
	 */
	private AbstractQuest<QuestProgress, QuestStats> pickQuest(Array<AbstractQuest<QuestProgress, QuestStats>> source, boolean checkFinished, boolean firstAvailable) {
		AbstractQuest<QuestProgress, QuestStats> picked = null;
		AbstractQuest<QuestProgress, QuestStats> itemIterate;
		AbstractQuest<QuestProgress, QuestStats> item;
		Array<AbstractQuest<QuestProgress, QuestStats>> candidates = getQuests().getQuests();
		Array<AbstractQuest<QuestProgress, QuestStats>> pickQuests = new Array<AbstractQuest<QuestProgress, QuestStats>>();
		for (int i = 0; i < source.size; i++) {
			item = source.get(i);
			// The flag is read by position i, so this check is only valid when source is
			// mainQuests, whose order finished2 follows.
			if (checkFinished && isFinished(item, i)) {
				continue;
			}

			// Scans the active quests by id; a match breaks out, so the item is already active and
			// cannot be picked again.
			for (int j = 0; j < candidates.size; j++) {
				itemIterate = candidates.get(j);
				if (item.getId() == itemIterate.getId()) {
					break;
				}

				// Reaching the last active quest without a match means the id is not active. For
				// example, with active ids 4, 7 and 9, an item with id 5 gets here at j == 2.
				if (j == candidates.size - 1) {
					// we gather a list of quests that not yet picked this round
					if (firstAvailable) {
						return item;
					} else {
						pickQuests.add(item);
					}
				}
			}
		}

		// A single candidate is taken directly; for more, MathUtils.random(0, size - 1) gives an
		// inclusive index over all of them.
		if (pickQuests.size > 0) {
			if (pickQuests.size == 1) {
				picked = pickQuests.get(0);
			} else {
				picked = pickQuests.get(MathUtils.random(0, pickQuests.size - 1));
			}
		}

		return picked;
	}

	/**
	 * The quest argument is not read; the answer depends only on the position in mainQuests.
	 */
	private boolean isFinished(AbstractQuest<QuestProgress, QuestStats> quest, int index) {
		return finished2[index] != 0;
	}

	/**
	 * The quest being replaced is still active while this runs, so the id check in pickQuest keeps
	 * it from being picked as its own successor.
	 */
	private AbstractQuest<QuestProgress, QuestStats> nextQuest() {
		AbstractQuest<QuestProgress, QuestStats> picked = pickQuest(mainQuests, true, true);
		if (picked == null) {
			// The reserve is the fallback once every main quest is finished or active. The picked
			// reserve quest is reset so it starts again from zero.
			picked = pickQuest(reserveQuests, false, false).reset();
		}
		return picked;
	}

	/**
	 * Builds both the list and its finished flags on the first call only, and restores the flags
	 * from preferences.
	 */
	private void initMainQuests() {
		if (mainQuests == null) {
			mainQuests = new Array<AbstractQuest<QuestProgress, QuestStats>>();

			mainQuests.add(new KillQuest().setReward(500 * 1, 0).setTarget(100).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(500 * 1, 0).setTarget(2).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(500 * 1, 0).setTarget(3).setLevel(1));
			mainQuests.add(new CollectCoinsQuest().setReward(500 * 1, 0).setTarget(1000).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(500 * 1, 0).setTarget(2).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(500 * 1, 0).setTarget(20).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(2).setReward(500 * 1, 0).setTarget(1).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(500 * 1, 0).setTarget(10).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(0).setReward(500 * 1, 0).setTarget(200).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(500 * 1, 0).setTarget(3).setLevel(1));

			mainQuests.add(new CollectCoinsQuest().setReward(1000 * 1, 0).setTarget(2000).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(1000 * 1, 0).setTarget(3).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(3).setReward(1000 * 1, 0).setTarget(2).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(1000 * 1, 0).setTarget(9).setLevel(1));
			mainQuests.add(new KillQuest().setReward(1000 * 1, 0).setTarget(200).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(1000 * 1, 0).setTarget(40).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(1000 * 1, 0).setTarget(3).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(1000 * 1, 0).setTarget(20).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(1).setReward(1000 * 1, 0).setTarget(200).setLevel(1));

			mainQuests.add(new CollectCoinsQuest().setReward(1500 * 1, 0).setTarget(4000).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(1000 * 1, 0).setTarget(5).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(1500 * 1, 0).setTarget(27).setLevel(1));
			mainQuests.add(new KillQuest().setReward(1500 * 1, 0).setTarget(400).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(1500 * 1, 0).setTarget(5).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(1500 * 1, 0).setTarget(80).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(1500 * 1, 0).setTarget(5).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(1500 * 1, 0).setTarget(40).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(2).setReward(1500 * 1, 0).setTarget(200).setLevel(1));

			mainQuests.add(new CollectCoinsQuest().setReward(2000 * 1, 0).setTarget(8000).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(4).setReward(1500 * 1, 0).setTarget(3).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(1500 * 1, 0).setTarget(10).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(2000 * 1, 0).setTarget(51).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(2000 * 1, 0).setTarget(8).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(2000 * 1, 0).setTarget(150).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(2000 * 1, 0).setTarget(8).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(3).setReward(2000 * 1, 0).setTarget(200).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(2000 * 1, 0).setTarget(80).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(5).setReward(2000 * 1, 0).setTarget(4).setLevel(1));

			mainQuests.add(new BreakIceBlockQuest().setReward(1000 * 1, 0).setTarget(100).setLevel(1));
			mainQuests.add(new KillQuest().setReward(2000 * 1, 0).setTarget(800).setLevel(1));
			mainQuests.add(new CollectCoinsQuest().setReward(2500 * 1, 0).setTarget(16000).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(3000 * 1, 0).setTarget(75).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(2000 * 1, 0).setTarget(15).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(2500 * 1, 0).setTarget(12).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(2500 * 1, 0).setTarget(12).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(4).setReward(2500 * 1, 0).setTarget(150).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(2500 * 1, 0).setTarget(150).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(6).setReward(2500 * 1, 0).setTarget(5).setLevel(1));

			mainQuests.add(new BreakIceBlockQuest().setReward(1500 * 1, 0).setTarget(200).setLevel(1));
			mainQuests.add(new CollectCoinsQuest().setReward(3000 * 1, 0).setTarget(32000).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(5000 * 1, 0).setTarget(99).setLevel(1));
			mainQuests.add(new KillQuest().setReward(2500 * 1, 0).setTarget(1500).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(3000 * 1, 0).setTarget(17).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(3000 * 1, 0).setTarget(17).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(5).setReward(3000 * 1, 0).setTarget(100).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(2500 * 1, 0).setTarget(250).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(7).setReward(3000 * 1, 0).setTarget(6).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(2500 * 1, 0).setTarget(20).setLevel(1));

			mainQuests.add(new BreakIceBlockQuest().setReward(2000 * 1, 0).setTarget(400).setLevel(1));
			mainQuests.add(new KillQuest().setReward(3000 * 1, 0).setTarget(3500).setLevel(1));
			mainQuests.add(new BurnQuest().setReward(2500 * 1, 0).setTarget(100).setLevel(1));
			mainQuests.add(new CollectCoinsQuest().setReward(3500 * 1, 0).setTarget(64000).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(3500 * 1, 0).setTarget(23).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(6).setReward(3500 * 1, 0).setTarget(20).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(3000 * 1, 0).setTarget(350).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(10000 * 1, 0).setTarget(123).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(3000 * 1, 0).setTarget(300).setLevel(1));
			mainQuests.add(new BurnQuest().setReward(3000 * 1, 0).setTarget(200).setLevel(1));

			mainQuests.add(new CompleteMissionsQuest().setReward(3500 * 1, 0).setTarget(23).setLevel(1));
			mainQuests.add(new KillQuest().setReward(3500 * 1, 0).setTarget(7000).setLevel(1));
			mainQuests.add(new SpinQuest().setReward(3000 * 1, 0).setTarget(25).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(3500 * 1, 0).setTarget(700).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(7).setReward(4000 * 1, 0).setTarget(20).setLevel(1));
			mainQuests.add(new UseItemQuest().setType(8).setReward(3500 * 1, 0).setTarget(7).setLevel(1));
			mainQuests.add(new MeleeQuest().setReward(3500 * 1, 0).setTarget(400).setLevel(1));
			mainQuests.add(new BurnQuest().setReward(3500 * 1, 0).setTarget(400).setLevel(1));
			mainQuests.add(new CompleteMissionsQuest().setReward(4000 * 1, 0).setTarget(30).setLevel(1));
			mainQuests.add(new ObtainStarsQuest().setReward(25000 * 1, 0).setTarget(147).setLevel(1));
			mainQuests.add(new RequestBackupsQuest().setReward(4000 * 1, 0).setTarget(30).setLevel(1));
			mainQuests.add(new KillTypeQuest().setType(8).setReward(4000 * 1, 0).setTarget(20).setLevel(1));
			mainQuests.add(new BlowUpQuest().setReward(4000 * 1, 0).setTarget(1500).setLevel(1));

			// Every flag starts at 0. Positions past the end of the saved string stay 0, which
			// matches how saveProgress trims trailing zeros.
			finished2 = new int[mainQuests.size];
			int len2 = finished2.length;
			for (int i = 0; i < len2; i++) {
				finished2[i] = 0;
			}
			// The saved value is one decimal digit per main quest, from position 0 on. With
			// "1101", quests 0, 1 and 3 are finished.
			String parsed = prefs.getString(FINISHED_QUEST_KEY, null);
			if (parsed != null) {
				len2 = parsed.length();
				for (int i = 0; i < len2; i++) {
					finished2[i] = Integer.parseInt(String.valueOf(parsed.charAt(i)));
				}
			}

			// Slot indices are created here and filled by onSetChanged.
			currentIndices = new int[SLOT_COUNT];
		}
	}

	/**
	 * Reserve quests are numbered after the main ones in currentIndices, so their positions here
	 * must also stay fixed.
	 */
	private void initReserveQuests() {
		if (reserveQuests == null) {
			reserveQuests = new Array<AbstractQuest<QuestProgress, QuestStats>>();
			reserveQuests.add(new SpinQuest().setReward(3500 * 1, 0).setTarget(30).setLevel(1));
			reserveQuests.add(new MeleeQuest().setReward(4000 * 1, 0).setTarget(500).setLevel(1));
			reserveQuests.add(new KillQuest().setReward(4000 * 1, 0).setTarget(15000).setLevel(1));
			reserveQuests.add(new CollectCoinsQuest().setReward(4000 * 1, 0).setTarget(128000).setLevel(1));
			reserveQuests.add(new BurnQuest().setReward(4000 * 1, 0).setTarget(1000).setLevel(1));
			reserveQuests.add(new RequestBackupsQuest().setReward(4000 * 1, 0).setTarget(38).setLevel(1));
			reserveQuests.add(new UseItemQuest().setType(9).setReward(4000 * 1, 0).setTarget(8).setLevel(1));
		}
	}

	@Override
	protected void startSet(int setIndex) {
		setIndex = 0; // we only have one set
		super.startSet(setIndex);
	}

	@Override
	protected void onSetChanged(int setIndex) {
		// Both lists must exist before the saved indices below can be turned back into quest
		// objects.
		initMainQuests();
		initReserveQuests();

		switch (setIndex) {
			case 0:
				int quantity = 0;
				String parsed = prefs.getString(CURRENT_QUEST_INDEX_KEY, null);
				if (parsed != null) {
					String[] array = parsed.split(",");
					// The saved string is only used when it holds exactly three entries; otherwise
					// the defaults below apply.
					if (array.length == SLOT_COUNT) {
						int len2 = array.length;
						for (int i = 0; i < len2; i++) {
							try {
								int index = Integer.parseInt(array[i]);
								currentIndices[i] = index;
								// An index past the main list refers to the reserve list. With 80
								// main quests, 82 gives reserve quest 2.
								if (index >= mainQuests.size) {
									index -= mainQuests.size;
									addQuest(reserveQuests.get(index));
									quantity++;
								} else {
									addQuest(mainQuests.get(index));
									quantity++;
								}
							} catch (Exception e) {
								// A value that cannot be parsed ends the restore early, so fewer
								// than three quests count as restored.
								break;
							}
						}
					}
				}

				// When fewer than three were restored, the first three main quests are added and
				// the slot indices become 0, 1 and 2.
				if (quantity < SLOT_COUNT) {
					int len = currentIndices.length;
					for (int i = 0; i < len; i++) {
						currentIndices[i] = i;
						addQuest(mainQuests.get(i));
					}
				}
				break;
		}
	}

	/**
	 * Swaps the given active quest for the next one and returns it. It marks the old quest
	 * finished if it is a main quest and records the new quest's index in the old quest's slot. It
	 * then replaces the quest in the set by the old quest's id and saves. When nextQuest gives
	 * null, nothing changes and null is returned.
	 */
	public AbstractQuest<QuestProgress, QuestStats> replaceWithNext(AbstractQuest<QuestProgress, QuestStats> quest) {
		AbstractQuest<QuestProgress, QuestStats> next = nextQuest();
		if (next != null) {

			// Matched by identity, so only the exact objects held in mainQuests set a flag.
			for (int i = 0; i < mainQuests.size; i++) {
				if (quest == mainQuests.get(i)) {
					finished2[i] = 1;
					break;
				}
			}

			// Turns the new quest into the combined numbering: its main position, or, failing
			// that, mainQuests.size plus its reserve position.
			int index = -1;
			int len2 = mainQuests.size;
			for (int i = 0; i < len2; i++) {
				if (next == mainQuests.get(i)) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				len2 = reserveQuests.size;
				for (int i = 0; i < len2; i++) {
					if (next == reserveQuests.get(i)) {
						index = i + mainQuests.size;
						break;
					}
				}
			}
			// The slot is found by the old quest's place among the active quests before the
			// replacement, so currentIndices keeps the same order as the set.
			Array<AbstractQuest<QuestProgress, QuestStats>> items = getQuests().getQuests();
			int len = items.size;
			for (int i = 0; i < len; i++) {
				if (quest == items.get(i)) {
					currentIndices[i] = index;
					break;
				}
			}

			// Replaces by the old quest's id, after the slot index above has been read from the
			// set.
			replaceQuest(quest.getId(), next);
			prefs.commit();
			saveProgress();
		}
		return next;
	}

	/** The three active goals. */
	public QuestSet<QuestProgress, QuestStats> getGoals() {
		// Both this and getDailyQuests return the same single set.
		return getQuests();
	}

	public QuestSet<QuestProgress, QuestStats> getDailyQuests() {
		return getQuests();
	}

	/**
	 * Always false, so the manager never reports the quest list as done; the reserve list lets
	 * replacement go on.
	 */
	@Override
	public boolean isFinished() {
		return false;
	}

	/**
	 * Writes the finished flags and the slot indices into preferences, then lets the base class
	 * save the quests' own progress.
	 */
	@Override
	public void saveProgress() {
		StringBuilder builder = new StringBuilder();

		int len2 = finished2.length;
		boolean foundValid = false;
		// Walks the flags from the end and drops zeros until the first 1, then reverses the
		// result. For example, [1,1,0,1,0,0] gives "1011", reversed to "1101". If no flag is set,
		// an empty string is stored.
		for (int i = len2 - 1; i >= 0; i--) {
			if (finished2[i] != 0 || foundValid) {
				foundValid = true;
				builder.append(finished2[i]);
			}
		}
		prefs.putString(FINISHED_QUEST_KEY, builder.reverse().toString(), false);

		// The slot indices are written as a comma-separated string, such as "0,1,82". This is the
		// three-entry form that onSetChanged parses.
		builder.setLength(0);
		for (int i = 0; i < currentIndices.length; i++) {
			builder.append(currentIndices[i]);
			if (i < currentIndices.length - 1) {
				builder.append(",");
			}
		}
		prefs.putString(CURRENT_QUEST_INDEX_KEY, builder.toString(), false);

		super.saveProgress();
	}
}
