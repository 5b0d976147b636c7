package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.ActorState;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.quest.BlowUpQuest;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

/**
 * A thing on the road drawn as one picture, standing on its position: an obstacle or a TNT box of
 * the map (map.ObstacleObject: its type and its hp in hits), a blue token, or the chopper.
 */
public class Prop extends Unit {
	/** Obstacle types of the map files; the others are the modes' own. */
	public static final int TYPE_TNT = 1, TYPE_TOKEN = -1, TYPE_CHOPPER = -2;

	private final Sprite image;
	private final int type;

	public Prop(SpritePool pPool, ITextureRegion pRegion, int pType, int pHealth) {
		super(pPool);
		type = pType;
		maxHealth = health = pHealth;
		state = ActorState.IDLE;
		image = new Sprite(-pRegion.getWidth() * 0.5f, -pRegion.getHeight(), pRegion, RGame.vbo);
		attachChild(image);
	}

	public int getType() {
		return type;
	}

	/**
	 * An obstacle or a box standing, which the hero's shots and blows hit.
	 */
	public boolean isTarget() {
		return type >= 0 && !isDead();
	}

	/**
	 * The chopper loses pDamage; an obstacle one hp a hit. A broken obstacle goes with sound 45 and
	 * counts for the mode, and a TNT box blows up the zombies around it.
	 */
	@Override
	public void hit(int pDamage) {
		if (isDead()) {
			return;
		}
		health = Math.max(0, health - (type >= 0 ? 1 : pDamage));
		if (health > 0) {
			return;
		}
		state = ActorState.DEAD;
		if (type < 0) {
			return;
		}
		setVisible(false);
		SoundManager.playSoundOnce(45);
		if (type == TYPE_TNT) {
			int blown = 0;
			float r = 160 * RGame.SCALE_FACTOR;
			for (int i = ResourceReset.getInstance().getZombies().size - 1; i >= 0; i--) {
				ZombieEntity z = ResourceReset.getInstance().getZombies().get(i);
				if (!z.isDead() && Math.abs(z.getX() - getX()) < r && Math.abs(z.getY() - getY()) < r) {
					z.hit(10000);
					blown++;
				}
			}
			if (blown > 0) {
				QuestManager.getInstance().addProgress(BlowUpQuest.class, blown);
			}
		}
		((WaveSpawner) GameContext.getInstance().getSlotProvider()).onPropBroken(this);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		image.onDraw(pGLState, pCamera);
	}
}
