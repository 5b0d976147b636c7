/*
 * Completion handler for BoostSlot2's mask animation. It marks the slot ready and shows its count,
 * then passes the item to the finish listener when the slot's type is 9. When the count is zero or
 * less, it hides the slot, removes the item by id from the character data and clears it.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BoostSlotListener implements IEntityModifier.IEntityModifierListener
{
	final BoostSlot2 slot;

	BoostSlotListener(BoostSlot2 pSlot)
	{
		slot = pSlot;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1)
	{
		slot.ready = true;
		slot.countText.setVisible(true);
		// This runs before the used-up check, so the listener still receives the item.
		if (slot.type == 9 && slot.finishListener != null)
		{
			slot.finishListener.onEvent(slot.item);
		}

		// Used up: hide the slot and drop the item
		if (slot.count <= 0)
		{
			slot.setVisible(false);
			if (slot.item != null)
			{
				GameData.getInstance().getCharData().removeItem(((CharacterSlot) slot.item).getId());
			}
            slot.item = null;
		}
	}
}
