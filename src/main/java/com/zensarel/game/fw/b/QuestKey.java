/*
 * Marker interface with no methods; bounds the completion-condition type of quests.
 */
package com.zensarel.game.fw.b;

public interface QuestKey {
}
