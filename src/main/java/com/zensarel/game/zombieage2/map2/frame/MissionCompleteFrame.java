package com.zensarel.game.zombieage2.map2.frame;

import com.zensarel.game.zombieage2.map2.MissionFrameSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The result frame of the failed-mission screen: the same records and Play Games buttons as the
 * complete screen's.
 */
public class MissionCompleteFrame extends MissionFrameSprite {

	public MissionCompleteFrame(ITextureRegion pTextureRegion) {
		super(pTextureRegion);
	}

	public void bindScene(Scene pScene) {
		setOwner(pScene);
	}

	public void refresh() {
		getRecordPanel().reset();
	}
}
