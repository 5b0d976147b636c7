package com.zensarel.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.sprite.FlippableSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.animation.AnimationData;
import com.zensarel.game.zombieage2.animation.AnimationGroup;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.gun.Gun;

import org.andengine.entity.IEntity;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * The hero as the menus show him: one character's hair or hat and one gun, playing a clip of
 * gfx/game/mc.json.
 */
public class HeroAnimation extends AnimationGroup {
	private boolean looping = true;

	public HeroAnimation(SpritePool pPool, IEntity pParent) {
		super(pPool);
	}

	public void setAnimationData(Object pData, TexturePackTextureRegionLibrary pLibrary) {
		loadAnimationSet((AnimationData) pData, pLibrary);
		playAnimation("idle", -1);
	}

	/**
	 * Shows only the hair and hat sprites of the character: "mc<N>_..." for character id N - 1.
	 */
	public void setCharacter(CharacterData pCharacter) {
		showOnly(this, "mc", "mc" + (pCharacter.getId() + 1));
	}

	/**
	 * Shows only the sprites of the gun, "w<N>" for gun id N - 1; null shows no gun.
	 */
	public void setGun(Gun pGun) {
		showOnly(this, "w", pGun == null ? null : "w" + (pGun.getId() + 1));
	}

	/**
	 * Of pGroup's sprites named pPrefix..., shows only pShown and its "pShown_..." parts; the hero
	 * in play is dressed the same way.
	 */
	static void showOnly(AnimationGroup pGroup, String pPrefix, String pShown) {
		Array<FlippableSprite> list = pGroup.getSpritesByPrefix(pPrefix);
		for (FlippableSprite s : list) {
			String name = getBaseName(s.getLabel());
			s.ready = pShown != null && (name.equals(pShown) || name.startsWith(pShown + "_"));
			if (!s.ready) {
				s.setVisible(false);
			}
		}
	}

	/**
	 * A preview stands without a shadow.
	 */
	public void setPreviewMode(boolean pPreview) {
		for (FlippableSprite s : getSpritesByPrefix("shadow")) {
			s.ready = !pPreview;
			s.setVisible(false);
		}
	}

	public void setLooping(boolean pLooping) {
		looping = pLooping;
	}

	/**
	 * Every part plays the clip, pLoops more times (-1 for ever).
	 */
	public void playAnimation(String pName, int pLoops) {
		for (String part : new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" }) {
			Animator a = getAnimator(part);
			if (a != null) {
				a.play(pName, true, pLoops);
			}
		}
	}

	public void setAnimation(String pName) {
		playAnimation(pName, looping ? -1 : 0);
	}

	/**
	 * Stops or restarts every part on its current clip.
	 */
	public void setAnimated(boolean pAnimated) {
		for (String part : new String[] { "BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT" }) {
			Animator a = getAnimator(part);
			if (a != null) {
				a.setLoopCount(pAnimated ? (looping ? -1 : 0) : -2);
			}
		}
	}
}
