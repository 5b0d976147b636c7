/*
 * Shows the current gun's icon and ammo on the HUD and cycles guns on a tap. A touch-down switches
 * only while the owning HUD is interactive and allows switching. It advances the player's gun
 * through the game context, asks the HUD listener which gun is now current, swaps the icon, and
 * hands that gun to the HUD for the rest of the weapon display.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.session.GameContext;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The weapon panel: the current gun's icon and ammo. A tap switches to the next equipped gun.
 */
class WeaponPanel extends Sprite {
	final Hud owner;
	private final Sprite icon;
	private final Text ammoText;

	WeaponPanel(Hud owner, ITextureRegion pIcon, ITextureRegion pPanel, VertexBufferObjectManager pVbo) {
		super(0, 0, pPanel, pVbo);
		this.owner = owner;
		icon = new Sprite(10 * RGame.SCALE_FACTOR, 30 * RGame.SCALE_FACTOR, pIcon, pVbo);
		attachChild(icon);
		// The text is built empty with room for 12 characters, enough for "oo" or an ammo count.
		ammoText = new Text(10 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 12, pVbo);
		attachChild(ammoText);
	}

	void setGun(Gun pGun) {
		icon.setTextureRegion(TextureCache.getRegion(pGun.getIconName()));
	}

	/**
	 * Shows the ammo left, or "oo" for a gun that never runs out.
	 */
	void updateGun(Gun pGun) {
		ammoText.setText(pGun.isInfiniteAmmo() ? "oo" : String.valueOf(pGun.getAmmo()));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY) {
		// Only the down phase switches, so one tap moves exactly one gun even though move and up
		// events reach this area too.
		if (pEvent.isActionDown() && owner.interactive && owner.weaponSwitchEnabled) {
			GameContext.getInstance().getGame().getPlayer().nextGun();
			Gun gun = owner.listener.getCurrentGun();
			setGun(gun);
			owner.updateWeapon(gun);
			return true;
		}
		return false;
	}
}
