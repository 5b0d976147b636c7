/*
 * A text label that works as a touch button once it is registered as a scene touch area. On touch
 * down it grows to the pressed scale. It follows the pointer while it moves, and on release it
 * plays a sound and tells its ClickListener. The pressed and tracking flags carry state between
 * the touch events of one gesture, and a move outside the bounds ends the press. Invisible or
 * disabled instances report every touch as unhandled.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.resource.SoundManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ClickableText extends Text
{
	/**
	 * Fallback sound shared by every instance whose own soundId is negative; setDefaultSound sets
	 * it.
	 */
	private static int		defaultSound;
	protected boolean		pressed;
	protected ClickListener	listener;
	protected boolean		enabled				= true;
	protected float			normalScale			= 1f;
	protected float			pressedScale		= 1.1f;
	protected boolean		tracking;
	/**
	 * -1 means defaultSound is played; any value of 0 or more is played instead.
	 */
	private int				soundId;

	public ClickableText(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		releaseScale();
		tracking = false;
		soundId = -1;
	}

	public ClickableText(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		releaseScale();
		tracking = false;
		soundId = -1;
	}

	public static void setDefaultSound(int sdId)
	{
		defaultSound = sdId;
	}

	public ClickListener getListener()
	{
		return listener;
	}

	public void setSoundId(int soundId)
	{
		this.soundId = soundId;
	}

	public void setListener(ClickListener listener)
	{
		this.listener = listener;
	}

	public void attachTo(IEntity container)
	{
		container.attachChild(this);
	}

	public void attachAndRegister(IEntity container, Scene scene)
	{
		attachTo(container);
		registerTouch(scene);
	}

	public void registerTouch(Scene scene)
	{
		scene.registerTouchArea(this);
	}

	public void setClickable(boolean state)
	{
		this.enabled = state;
	}

	/**
	 * Compares local coordinates against the unscaled size, which they are measured in.
	 */
	protected boolean isOutside(float x, float y)
	{
		return x < 0 || x > this.getWidth() || y < 0 || y > this.getHeight();
	}

	protected void pressScale()
	{
		setScale(pressedScale);
	}

	public void unregisterTouch(Scene scene)
	{
		scene.unregisterTouchArea(this);
	}

	protected void releaseScale()
	{
		setScale(normalScale);
	}

	public boolean isClickable()
	{
		return enabled;
	}

	/**
	 * If the pointer is dragged to outside the text's bounds, the click state is lost.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY)
	{
		// Returning false reports the event as not handled by this area.
		if (!isVisible() || !enabled)
			return false;

		if (sceneTouchEvent.isActionDown())
		{
			pressScale();
			pressed = true;
			tracking = true;
		}
		else if (sceneTouchEvent.isActionUp())
		{
			if (tracking)
			{
				releaseScale();
				if (pressed)
				{
					// Clearing tracking means a later up event without a new down goes to the else
					// branch, returns false and clicks nothing.
					tracking = false;
					if (soundId >= 0)
						SoundManager.playSoundOnce(soundId);
					else
						SoundManager.playSoundOnce(defaultSound);

					// With no listener, the click sound has still played but the event is reported
					// unhandled.
					if (listener == null)
						return false;
					listener.onClick(this);
				}
			}
			else
			{
				return false;
			}
		}
		else if (sceneTouchEvent.isActionMove())
		{
			if (tracking)
			{
				// Example: for text 100 wide and 40 high, local point (105, 20) is outside, so the
				// press is dropped, and later moves return false until the next down.
				if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY))
				{
					releaseScale();
					pressed = false;
					tracking = false;
				}
				else
				{
					pressScale();
					pressed = true;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

	public interface ClickListener
	{
		public void onClick(ClickableText sender);
	}
}
