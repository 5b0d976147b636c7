/*
 * Ends the fade-out half of a claim started by PauseFrame2.animateClaim. Once the row is
 * transparent, it writes the next goal into it, lets the panel re-place its rows, and fades the
 * same row back in over 0.3 s.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Ends the fade-out of a claimed goal: writes the next goal into the row and fades it in, then
 * runs the claim callback.
 */
class ClaimFadeListener implements IEntityModifier.IEntityModifierListener {
	final PauseFrame2 owner;
	private final int row;
	private final AbstractQuest<QuestProgress, QuestStats> next;
	private final Callback<Void> callback;

	ClaimFadeListener(PauseFrame2 owner, int row, AbstractQuest<QuestProgress, QuestStats> next,
			Callback<Void> callback) {
		this.owner = owner;
		this.row = row;
		this.next = next;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The text changes while the row is invisible, so the swap is not seen. The callback runs
		// at once, as the fade-in begins, not after it ends.
		owner.setRowText(next, row);
		owner.layoutItems();
		pItem.registerEntityModifier(new AlphaModifier(0.3f, 0f, 1f));
		if (callback != null) {
			callback.onCallback(null);
		}
	}
}
