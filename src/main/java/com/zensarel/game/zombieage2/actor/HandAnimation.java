package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.FlippableSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.data.CharacterData;

import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * A character's head, from the flat sheet gfx/game/mc_head.json, for the character cards.
 */
public class HandAnimation extends AnimatedGroup {
	public HandAnimation(SpritePool pPool) {
		super(pPool);
	}

	public void load(Object pSheet, TexturePackTextureRegionLibrary pLibrary) {
		setData((AnimationSheet) pSheet, pLibrary);
		playLooping(data.animations[0].name);
	}

	/**
	 * Shows only the character's hair or hat: the "mc<N>_..." sprites for character id N - 1.
	 */
	public void setCharacter(CharacterData pCharacter) {
		String shown = "mc" + (pCharacter.getId() + 1) + "_";
		for (FlippableSprite s : getSpritesByPrefix("mc")) {
			s.ready = baseName(s.getLabel()).startsWith(shown);
			if (!s.ready) {
				s.setVisible(false);
			}
		}
	}
}
