/*
 * Runs when the delay on the last reel ends. It reads the result that spin stored on the scene,
 * grants the prize, logs it and shows the message. onSpinEnd comes last, clearing the spinning
 * flag so the buttons answer again.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.zombieage2.data.CharacterData2;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

import org.andengine.util.call.Callback;

/**
 * Pays the slot machine's prize once its last reel has stopped: 500 coins, one boost item, 5 cash
 * or a gun not owned yet (500 coins when all are owned).
 */
class SpinEndCallback implements Callback<Void> {
	final ParentScene owner;

	SpinEndCallback(ParentScene owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void data) {
		GameData gameData = GameData.getInstance();
		int type = owner.result;
		String message = "No luck this time";
		if (type == 2) {
			CharacterData2 items = gameData.getCharData();
			CharacterSlot item = items.getItemAt(MathUtils.random(items.getEntries().size() - 1));
			item.addAmount(1, true);
			message = "You won a " + item.getName() + "!";
		} else if (type == 3) {
			gameData.addCash(5);
			message = "You won 5 cash!";
		} else if (type == 4 && !allGunsOwned()) {
			Gun gun;
			// Redraws until an unowned gun comes up; this ends because allGunsOwned was just found
			// false.
			do {
				gun = Gun.ALL[MathUtils.random(Gun.ALL.length - 1)];
			} while (gun.isOwned());
			gun.purchase(1);
			message = "You won a " + gun.getName() + "!";
		} else if (type != 0) {
			gameData.addCoins(500);
			message = "You won 500 coins!";
		}
		FlurryUtils.logLuckySlotReward(type);
		owner.showMessage(message);
		owner.onSpinEnd();
	}

	private static boolean allGunsOwned() {
		for (Gun gun : Gun.ALL) {
			if (!gun.isOwned()) {
				return false;
			}
		}
		return true;
	}
}
