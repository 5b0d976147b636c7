/*
 * Runs MainMenuScene's loadStep on a new TaskRunner that is created with a null argument.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.TaskRunner;

class StartTaskRunnable implements Runnable{

	final MainMenuScene owner;

	StartTaskRunnable(MainMenuScene owner){
		this.owner = owner;
	}

	@Override
	public void run()
	{
		new TaskRunner(null).execute(owner.loadStep);
	}
}
