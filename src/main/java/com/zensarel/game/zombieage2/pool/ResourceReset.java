package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.entity.IEntity;

/**
 * The zombies on the field: spawns them from a pool onto the actor layer and takes them back, and
 * the coins they drop.
 */
public class ResourceReset {
	private static ResourceReset instance;

	private final Array<ZombieEntity> zombies = new Array<ZombieEntity>();
	/** Killed zombies fading out; they are no longer among the field's zombies. */
	private final Array<ZombieEntity> corpses = new Array<ZombieEntity>();
	private final Pool<ZombieEntity> pool;
	/** Coins on the ground; the tag of each is its value. */
	private final Array<RegionSprite> coins = new Array<RegionSprite>();
	private final IEntity layer;

	private ResourceReset(final SpritePool pSprites) {
		layer = pSprites.getLayer();
		pool = new Pool<ZombieEntity>() {
			@Override
			protected ZombieEntity newObject() {
				ZombieEntity z = new ZombieEntity(pSprites);
				pSprites.getLayer().attachChild(z);
				return z;
			}
		};
	}

	/**
	 * Builds the manager on the sprite pool of the play scene's actor layer.
	 */
	public static ResourceReset create(SpritePool pSprites) {
		instance = new ResourceReset(pSprites);
		return instance;
	}

	public static ResourceReset getInstance() {
		return instance;
	}

	/**
	 * Drops the manager; the play scene builds a new one.
	 */
	public static void reset() {
		instance = null;
	}

	public Array<ZombieEntity> getZombies() {
		return zombies;
	}

	/**
	 * Puts pCount zombies of pType at x = pX, anywhere across the walkable band. Zombies of a later
	 * group (chapter) are that many levels stronger.
	 *
	 * @return the last zombie placed
	 */
	public ZombieEntity spawn(int pType, int pGroup, int pCount, int pLevel, float pX) {
		ZombieEntity z = null;
		for (int i = 0; i < pCount; i++) {
			z = pool.obtain();
			z.spawn(pType, pLevel + pGroup, pX, MathUtils.random(ActorDefaults.TOP, ActorDefaults.BOTTOM));
			zombies.add(z);
		}
		return z;
	}

	/**
	 * A zombie just killed leaves the field's zombies, so that the first of them is a living one,
	 * and lies as a corpse until freed.
	 */
	public void bury(ZombieEntity pZombie) {
		if (zombies.removeValue(pZombie, true)) {
			corpses.add(pZombie);
		}
	}

	public void free(ZombieEntity pZombie) {
		if (zombies.removeValue(pZombie, true) || corpses.removeValue(pZombie, true)) {
			pZombie.setVisible(false);
			pool.free(pZombie);
		}
	}

	public void freeAll() {
		for (int i = zombies.size - 1; i >= 0; i--) {
			free(zombies.get(i));
		}
		for (int i = corpses.size - 1; i >= 0; i--) {
			free(corpses.get(i));
		}
		for (RegionSprite c : coins) {
			SpritePoolManager.getInstance().recycle(c);
		}
		coins.clear();
	}

	/**
	 * A coin worth pValue falls where a zombie died, at (pX, pY), and waits for the hero.
	 */
	public void dropCoin(float pX, float pY, int pValue) {
		RegionSprite coin = SpritePoolManager.getInstance().obtain(TextureCache.getRegion("coin_icon.png"), layer);
		coin.setPosition(pX - coin.getWidth() * 0.5f, pY - coin.getHeight());
		coin.setTag(pValue);
		coins.add(coin);
		SoundManager.playSoundOnce(32);
	}

	/**
	 * The coins within pHero's reach, or all of them while pMagnet is on, are picked up and
	 * counted.
	 */
	public void collectCoins(Unit pHero, boolean pMagnet) {
		for (int i = coins.size - 1; i >= 0; i--) {
			RegionSprite c = coins.get(i);
			if (pMagnet || Math.abs(c.getX() + c.getWidth() * 0.5f - pHero.getX()) < ActorDefaults.REACH
					&& Math.abs(c.getY() + c.getHeight() - pHero.getY()) < ActorDefaults.LANE) {
				coins.removeIndex(i);
				SpritePoolManager.getInstance().recycle(c);
				GameData.getInstance().addScore(c.getTag());
				SoundManager.playSoundOnce(63);
			}
		}
	}
}
