/*
 * Refreshes the goals badge when the goals button's entry slide in MapScene.onAttached finishes,
 * setting it to how many daily quests report isDone().
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CountUpdateModifierListener implements IEntityModifier.IEntityModifierListener {
    final MapScene owner;

    CountUpdateModifierListener(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        Array<?> quests = QuestManager.getInstance().getQuestList().getDailyQuests().getQuests();
        int count = 0;
        // Counts completed quests one by one. With three quests of which two are done, the badge
        // shows 2; an empty quest list gives 0.
        for (int i = 0; i < quests.size; i++) {
            if (((AbstractQuest) quests.get(i)).isDone()) {
                count++;
            }
        }

        owner.goalsNotification.setCount(count);
    }
}
