/*
 * Handles taps on the install-and-play offers. If the offer's package is installed and the reward
 * is unclaimed, it adds coins or cash and marks the offer claimed, so a second tap pays nothing.
 * If the package is missing, it stores the package in HomeScene.pendingLink so that
 * HomeScene.refreshLinkStatus can act on it later.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class InstallOfferCallback implements Callback<FreeStuffData>
{
	final HomeScene home;

	InstallOfferCallback(HomeScene home)
	{
		this.home = home;
	}

	@Override
	public void onCallback(final FreeStuffData pCallbackValue)
	{
		onInstallClicked(pCallbackValue);
	}

	public void onInstallClicked(FreeStuffData data)
	{
		// Cleared on every tap so that a link left by an earlier offer never outlives a new tap. A
		// null data value leaves it null.
		HomeScene.pendingLink = null;

		if (data != null)
		{
			if (GameUtils.isAppInstalled(data.packageName, RGame.getContext()))
			{
				if (!data.isClaimed())
				{
					// isCoinReward picks the currency, and the same amount field is used for
					// either.
					if (data.isCoinReward)
					{
						GameData.getInstance().addCoins(data.amount);
					}
					else
					{
						GameData.getInstance().addCash(data.amount);
					}

					data.markClaimed();
				}
			}
			else
			{
				HomeScene.pendingLink = data.packageName;
			}
		}
	}
}
