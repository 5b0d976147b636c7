/*
 * A QuestReward whose id and count are both fixed at zero.
 */
package com.zensarel.game.fw.b;

public class NullQuestReward implements QuestReward {

	public int getId() {
		return 0;
	}

	public int getCount() {
		return 0;
	}
}
