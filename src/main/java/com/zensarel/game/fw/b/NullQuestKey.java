/*
 * A QuestKey whose id and count are both fixed at zero.
 */
package com.zensarel.game.fw.b;

public class NullQuestKey implements QuestKey {

	public int getId() {
		return 0;
	}

	public int getCount() {
		return 0;
	}
}
