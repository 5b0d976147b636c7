package com.zensarel.game.zombieage2.animation;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * The rescue helicopter: it flies down to a point when time is up, waits for the survivors, and
 * lifts off with them.
 */
public class SpawnTarget extends Sprite {
	/** Seconds the helicopter waits for a companion after it has landed. */
	private static final float WAIT_TIME = 20f;
	private float entryX, entryY, waited;

	public SpawnTarget(ITextureRegion pRegion, VertexBufferObjectManager pVbo) {
		super(0, 0, pRegion, pVbo);
		setVisible(false);
	}

	/**
	 * Lands with its door at (pX, pY).
	 */
	public void place(float pX, float pY) {
		entryX = pX;
		entryY = pY;
		waited = 0;
		clearEntityModifiers();
		setVisible(true);
		setIgnoreUpdate(false);
		setX(pX - getWidth() * 0.5f);
		registerEntityModifier(new MoveYModifier(1.5f, -getHeight(), pY - getHeight()));
		SoundManager.playSoundOnce(17);
	}

	public float getEntryX() {
		return entryX;
	}

	public float getEntryY() {
		return entryY;
	}

	/**
	 * True when the unit stands at the door.
	 */
	public boolean hasReached(Unit pUnit) {
		float r = 60 * RGame.SCALE_FACTOR;
		return pUnit != null && Math.abs(pUnit.getX() - entryX) < r && Math.abs(pUnit.getY() - entryY) < r;
	}

	public boolean isTimedOut() {
		return waited > WAIT_TIME;
	}

	/**
	 * Lifts off; pListener hears of it once the helicopter is out of sight.
	 */
	public void depart(final HudEventListener pListener) {
		clearEntityModifiers();
		registerEntityModifier(new MoveYModifier(1.5f, getY(), -getHeight(), new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				setVisible(false);
				pListener.onEvent(SpawnTarget.this);
			}
		}));
		SoundManager.playSoundOnce(17);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		waited += pSecondsElapsed;
	}
}
