/*
 * A rating star with a companion glow sprite that can show off, half and on states and play a
 * flash animation. The glow is not a child of the star: attachTo or attachToLayer adds it to
 * another parent, and onManagedUpdate moves it each frame to the star's position plus an offset.
 * setState or setBigRegion picks the textures and the glow scale. flash shows the off texture,
 * then fades in and shrinks the glow, and the two listeners play a sound and restore the on
 * texture.
 */
package com.zensarel.game.zombieage2.hud;

import android.opengl.GLES20;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuartIn;

public class StarSprite extends RegionSprite
{
	public static final int STATE_OFF = -1;
	public static final int STATE_HALF_ON = 0;
	public static final int STATE_ON = 1;
	/**
	 * Texture restored by StarResetListener when a flash ends; the glow field is also reached from
	 * there.
	 */
	ITextureRegion onRegion;
	private ITextureRegion offRegion;
	RegionSprite glow;
	/**
	 * The offsets place the glow relative to the star and are recomputed to center it whenever
	 * textures change; scale is the glow's resting scale and the end scale of the shrink in flash.
	 */
	float offsetX = 5, offsetY = 5, scale;

	private int state = STATE_OFF;

	public StarSprite(float pX, float pY, ITextureRegion pTextureRegion,
	        VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		scale = 0.23f;
		offRegion = pTextureRegion;
		glow = new RegionSprite(offsetX, offsetY, pTextureRegion, pVertexBufferObjectManager);
		glow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		glow.setVisible(false);
		state = STATE_OFF;
	}

	/**
	 * With dur = 1 the glow waits 1 s, then fades in over 0.5 s while shrinking from 1 to scale
	 * over 0.6 s with quartic ease-in; the sound plays at 1.05 s and the reset happens at 1.6 s.
	 */
	public void flash(float dur)
	{
		glow.setVisible(true);
		// Clearing earlier modifiers makes a repeated flash restart instead of running over the
		// previous one.
		glow.clearEntityModifiers();
		glow.setAlpha(0);
		setTextureRegion(offRegion);
		glow.registerEntityModifier(new DelayModifier(0.05f + dur, new StarFadeListener(this)));
		glow.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(dur), new ParallelEntityModifier(
		        new AlphaModifier(0.5f, 0, 1), new SequenceEntityModifier(new ScaleModifier(0.6f, 1, scale,
		                new StarResetListener(this), EaseQuartIn.getInstance())))));
	}

	public void setState(int p)
	{
		scale = 0.2f;
		if (p == STATE_HALF_ON)
		{
			onRegion = TextureCache.getRegion("star_half_on.png");
			glow.setTextureRegion(TextureCache.getRegion("big_half_star.png"));
			this.setTextureRegion(onRegion);
			// Centering example: a star 30 wide with a glow 100 wide gives offsetX = 15 - 50 =
			// -35.
			offsetX = this.getWidth() / 2 - glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		}
		else if (p == STATE_ON)
		{
			// Coming from the half state, the flash starts from the half texture, so only the
			// missing half appears to light up.
			if (state == STATE_HALF_ON)
				offRegion = TextureCache.getRegion("star_half_on.png");
			else
				offRegion = TextureCache.getRegion("star_off.png");

			onRegion = TextureCache.getRegion("star_on.png");
			glow.setTextureRegion(TextureCache.getRegion("big_star.png"));
			this.setTextureRegion(onRegion);
			offsetX = this.getWidth() / 2 - glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		}
		else
		{
			offRegion = TextureCache.getRegion("star_off.png");
			this.setTextureRegion(offRegion);
		}

		state = p;
		glow.setVisible(false);
		glow.setScale(scale);
	}

	public void attachTo(Entity parent)
	{
		parent.attachChild(glow);
	}
	
	public void attachToLayer(Entity parent, int izindex)
	{
		parent.attachChild(glow);
		glow.setZIndex(izindex);
	}

	public void setBigRegion(ITextureRegion region)
	{
		// Big variant with a 0.25 resting scale; a null region only shows offRegion and keeps the
		// earlier onRegion.
		scale = 0.25f;
		if (region != null)
		{
			onRegion = TextureCache.getRegion("big_star_on.png");
			glow.setTextureRegion(region);
			this.setTextureRegion(onRegion);
			offsetX = this.getWidth() / 2 - glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		}
		else
		{
			this.setTextureRegion(offRegion);
		}

		glow.setVisible(false);
		glow.setScale(scale);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// mX and mY are the star's position in its own parent, so the glow lines up only when its
		// parent shares that frame, as RatedCard arranges by attaching both to the card.
		glow.setPosition(mX + offsetX, mY + offsetY);
	}

	@Override
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		// Showing or hiding the star does the same to its glow, since the glow is not its child.
		glow.setVisible(pVisible);
		super.setVisible(pVisible);
	}
}
