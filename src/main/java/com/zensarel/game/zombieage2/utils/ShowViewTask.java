/*
 * Runnable that shows the ad held by the given AdColonyUtils only when that ad is non-null and
 * reports more than zero available views.
 */
package com.zensarel.game.zombieage2.utils;

class ShowViewTask implements Runnable
{
	
	final AdColonyUtils owner;

	ShowViewTask(AdColonyUtils adcolonyutils)
	{
		super();
		owner = adcolonyutils;
	}

	@Override
	public void run()
	{
		if (owner.ad != null && owner.ad.getAvailableViews() > 0)
		{
			owner.ad.show();
		}
	}
}
