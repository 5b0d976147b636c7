/*
 * Marker interface with no methods; bounds the reward type of quests.
 */
package com.zensarel.game.fw.b;

public interface QuestReward {

}
