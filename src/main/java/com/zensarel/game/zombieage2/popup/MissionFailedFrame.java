/*
 * A pause-style frame whose label always reads "Mission Failed", whatever state the base class
 * would show.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.map2.PauseFrame4Sprite;

import org.andengine.opengl.texture.region.ITextureRegion;

class MissionFailedFrame extends PauseFrame4Sprite
{
	final MissionFailedScene owner;

	MissionFailedFrame(MissionFailedScene owner, ITextureRegion txReg)
	{
		super(txReg);
		this.owner = owner;
	}

	@Override
	public void updateText()
	{
		label.setText("Mission Failed");
	}
}
