/*
 * A framed HUD slot that shows an item icon with a count and plays a cooldown effect, in which a
 * mask sprite over the frame shrinks vertically from full height to zero over a given time. bind
 * fills the slot from a CharacterSlot or hides it for null, and it always calls reset first.
 * playEffect marks the slot not ready, hides the count and starts the mask animation.
 * BoostSlotListener handles the end of that animation by reading and writing this class's
 * package-private fields.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class BoostSlot2 extends RegionSprite implements Highlightable
{
	/**
	 * Child sprite drawn inside the frame; it starts with the frame's own region until setIcon
	 * swaps it.
	 */
	private RegionSprite icon;
	/**
	 * Attached after the icon and count so it draws over them; its Y scale is the cooldown
	 * progress, from 1 (full) to 0 (done).
	 */
	private UncoloredSprite maskSprite;
	/**
	 * The fields below are package-private so BoostSlotListener can update them when the mask
	 * animation ends.
	 */
	Text countText;
	Object item;
	int type;
	int count;
	HudEventListener finishListener;
	/**
	 * True while idle; false from playEffect until the mask animation finishes or reset runs.
	 */
	boolean ready;

	public BoostSlot2(float pX, float pY, ITextureRegion pFrameRegion, VertexBufferObjectManager pVbo)
	{
		super(pX, pY, pFrameRegion, pVbo);
		icon = new RegionSprite(pFrameRegion, pVbo);
		attachChild(icon);
		// The placeholder "0123" reserves room for four characters; the text is right-aligned and
		// anchored 10 and 8 scaled units in from the frame's bottom-right corner.
		countText = new Text(0, 0, FontCache.getFont("font28.fnt"), "0123", new TextOptions(
				HorizontalAlign.RIGHT), pVbo);
		attachChild(countText);
		countText.setPosition(getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR,
				getHeight() - countText.getHeight() - 8 * RGame.SCALE_FACTOR);

		maskSprite = new UncoloredSprite(4 * RGame.SCALE_FACTOR, 4 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("boost_mask.png"), pVbo);
		// Scaling about the top-left origin makes a shrinking Y scale collapse the mask toward its
		// y = 0 edge rather than its centre.
		maskSprite.setScaleCenter(0, 0);
		attachChild(maskSprite);
		HintIndicator.bindHighlight(pFrameRegion, this);
	}

	public void playEffect(float pDuration)
	{
		setVisible(true);
		ready = false;
		maskSprite.setVisible(true);
		// Any running mask animation is dropped so a second call restarts from full height instead
		// of running two modifiers at once.
		maskSprite.clearEntityModifiers();
		countText.setVisible(false);
		// X stays at 1 while Y goes from 1 to 0, so with pDuration 3 the mask is half height after
		// 1.5 seconds; the listener runs at the end.
		maskSprite.registerEntityModifier(new ScaleModifier(pDuration, 1.0f, 1.0f, 1.0f, 0.0f,
				new BoostSlotListener(this)));
	}

	public void setType(int pType)
	{
		type = pType;
	}

	public void setFinishListener(HudEventListener pListener)
	{
		finishListener = pListener;
	}

	public void setItem(CharacterSlot pSlot)
	{
		item = pSlot;
	}

	/**
	 * Stores pItem and resets the cooldown state. A non-null item that is not a CharacterSlot
	 * leaves the slot visible with its previous icon and count.
	 */
	public void bind(Object pItem)
	{
		item = pItem;
		reset();

		if (item == null)
		{
			setVisible(false);
			icon.setVisible(false);
			countText.setVisible(false);
		}
		else
		{
			setVisible(true);
			if (item instanceof CharacterSlot)
			{
				String region = "i_b_" + ((CharacterSlot) item).getId() + ".png";
				// setIcon hides the count, so setCount must run after it to show the count again.
				setIcon(TextureCache.getRegion(region));
				setCount(((CharacterSlot) item).getCount());
			}
		}
	}

	@Override
	public void setHighlighted(boolean isHighlighted)
	{
		HintIndicator.setHighlightVisible((RectangularShape) this, isHighlighted);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	public Object getItem()
	{
		return item;
	}

	/**
	 * Re-aligns the text to the right edge because its width changes with the number of digits,
	 * keeping the vertical position from the constructor; count is also read by the finish
	 * listener's used-up check.
	 */
	public void setCount(int pCount)
	{
		countText.setVisible(true);
		countText.setText(String.valueOf(pCount));
		float dX = getWidth() - countText.getWidth() - 10 * RGame.SCALE_FACTOR;
		countText.setX(dX);
		countText.setVisible(true);
		count = pCount;
	}

	/**
	 * Null hides the icon, and a region is centred in the frame; either way the count is hidden
	 * until setCount runs.
	 */
	public void setIcon(ITextureRegion iconRegion)
	{
		if (iconRegion != null)
		{
			icon.setTextureRegion(iconRegion);
			GameUtils.centerInRect(icon, mWidth, mHeight);
			icon.setVisible(true);
		}
		else
		{
			icon.setVisible(false);
		}

		countText.setVisible(false);
	}

	public boolean isReady()
	{
		return ready;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Marks the slot ready, hides the mask and restores its full height, so the next playEffect
	 * starts from a full mask.
	 */
	@Override
	public void reset()
	{
		ready = true;
		maskSprite.setVisible(false);
		maskSprite.setScaleY(1.0f);
		maskSprite.clearEntityModifiers();
	}
}
