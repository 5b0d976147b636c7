package com.zensarel.game.zombieage2.data;

import org.andengine.util.call.Callback;

/**
 * One entry of the free-stuff list: an action (-1), a like (0), a rate (1) or an app to install
 * (2), and the coins or cash it gives. An entry is passive once done or claimed, which is kept
 * in GameData's Prefs, so its reward is given once.
 */
public class FreeStuffData {

	public final String title, icon, description, link, packageName, buttonImage, altButtonImage;
	public final int amount, type;
	public final boolean isCoin, isCoinReward;

	private final Callback<FreeStuffData> callback;
	private boolean completed;

	/** The button image of an entry still to do comes before that of one done. */
	public FreeStuffData(String pTitle, String pIcon, String pDescription, String pLink, int pAmount, boolean pIsCoin,
			int pType, String pAltButtonImage, String pButtonImage, Callback<FreeStuffData> pCallback) {
		title = pTitle;
		icon = pIcon;
		description = pDescription;
		link = packageName = pLink;
		amount = pAmount;
		isCoin = isCoinReward = pIsCoin;
		type = pType;
		buttonImage = pButtonImage;
		altButtonImage = pAltButtonImage;
		callback = pCallback;
	}

	/** Done: nothing more to get from it. */
	public boolean isPassive() {
		return completed || isClaimed();
	}

	/** Runs the entry's action. */
	public void claim() {
		if (callback != null) {
			callback.onCallback(this);
		}
	}

	public void complete() {
		completed = true;
		markClaimed();
	}

	public boolean isClaimed() {
		GameData data = GameData.getInstance();
		return data != null && data.getDataStore().getBoolean("FREE_STUFF_" + link, false);
	}

	public void markClaimed() {
		GameData.getInstance().getDataStore().putBoolean("FREE_STUFF_" + link, true, true);
	}
}
