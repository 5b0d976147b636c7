/*
 * A numeric keypad for entering a fixed-length code. Eleven TouchButtons (digits 1 to 9, then 0,
 * then delete) sit in a three-column grid and report clicks to this pad. The pad appends or
 * removes entries in a digit array and redraws a centered display text from it. The constructor
 * argument fixes the code length. registerTouchAreas must be called with the scene before the keys
 * receive touches.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CodeInputPad extends Entity implements TouchButton.ClickListener
{
	private static final int	TYPE_DIGIT		= 0;
	private static final int	TYPE_DELETE		= 1;
	private static final int	DEFAULT_VALUE	= 0;

	public class KeyButton extends TouchButton
	{
		private int	type;

		public KeyButton(ITextureRegion pTextureRegion, IFont font, VertexBufferObjectManager pVertexBufferObjectManager)
		{
			super(0, 0, pTextureRegion, pVertexBufferObjectManager);
			if (font != null)
			{
				label = new Text(0, 0, font, "", 1, pVertexBufferObjectManager);
				label.setColor(0, 0, 0);
				attachChild(label);
			}
		}

		private Text	label;
		private int		value;

		/**
		 * Writes the key's value into its label and centers it on the key, 5 scaled units lower;
		 * the delete key has no label, so this does nothing for it.
		 */
		private void updateLabel()
		{
			if (label != null)
			{
				label.setText(String.valueOf(value));
				label.setPosition((this.getWidth() - label.getWidth()) * 0.5f,
						(this.getHeight() - label.getHeight()) * 0.5f + 5 * RGame.SCALE_FACTOR);
			}
		}
	}

	private UncoloredSprite	frame;
	private Text			display;
	private KeyButton		keys[];
	private int				digits[];
	private int				filled;

	private StringBuilder	builder;

	public CodeInputPad(int count)
	{
		VertexBufferObjectManager vbo = RGame.vbo;
		frame = new UncoloredSprite(0, 0, TextureCache.getRegion("frame_code.png"), vbo);
		attachChild(frame);
		display = new Text(0, 0, FontCache.getFont("number48.fnt"), "", count, vbo);
		display.setColor(0, 0, 0);
		frame.attachChild(display);
		keys = new KeyButton[11];
		IFont font = FontCache.getFont("font36.fnt");
		for (int i = 0; i < 11; i++)
		{
			// the last key deletes, the others enter 1..9 and 0
			if (i == 10)
			{
				keys[i] = new KeyButton(TextureCache.getRegion("b_del.png"), null, vbo);
				keys[i].type = TYPE_DELETE;
				keys[i].value = 0;
			}
			else
			{
				keys[i] = new KeyButton(TextureCache.getRegion("b_number.png"), font, vbo);
				keys[i].type = TYPE_DIGIT;
				// (i + 1) % 10 gives 1 to 9 for i = 0 to 8 and 0 for i = 9, so zero sits under 7.
				keys[i].value = (i + 1) % 10;
			}
			keys[i].setListener(this);
			keys[i].updateLabel();
			// Grid example: i = 10 gives column 10 % 3 = 1, so x = 80 scaled, and row 10 / 3 = 3,
			// so y = 70 + 54 * 3 = 232 scaled.
			keys[i].setX(80 * (i % 3) * RGame.SCALE_FACTOR);
			keys[i].setY(70 * RGame.SCALE_FACTOR + 54 * RGame.SCALE_FACTOR * (i / 3));
			attachChild(keys[i]);
		}
		digits = new int[count];
		filled = 0;
		builder = new StringBuilder();
	}

	/**
	 * Only the first filled digits are shown, so stale values further in the array stay hidden;
	 * the text is recentered in the frame each time.
	 */
	private void refreshDisplay()
	{
		builder.setLength(0);
		for (int i = 0; i < filled; i++)
		{
			builder.append(digits[i]);
		}
		display.setText(builder.toString());
		display.setPosition((frame.getWidth() - display.getWidth()) * 0.5f, (frame.getHeight() - display.getHeight()) * 0.5f + 5 * RGame.SCALE_FACTOR);
	}

	public String getCode()
	{
		// builder holds the text from the last refresh, so with count 4 and three digits entered
		// this returns null.
		if (builder.length() != digits.length)
		{
			return null;
		}
		return builder.toString();
	}

	@Override
	public void onClicked(TouchButton pButton)
	{
		KeyButton key = (KeyButton) pButton;
		switch (key.type)
		{
			case TYPE_DIGIT:
				if (filled < digits.length)
				{
					// A delete at zero leaves filled at -1, and this puts it back to 0 before
					// writing the digit.
					if (filled < 0)
					{
						filled = 0;
					}
					digits[filled] = key.value;
					filled++;
					refreshDisplay();
				}
				break;
			case TYPE_DELETE:
				// With filled at 0 this still steps down to -1; refreshDisplay's loop then runs
				// zero times and shows empty text.
				if (filled >= 0)
				{
					filled--;
					refreshDisplay();
				}
				break;
			default:
				break;
		}
	}

	public void registerTouchAreas(Scene scene)
	{
		for (int i = 0; i < keys.length; i++)
		{
			keys[i].registerTouchArea(scene);
		}
	}

	/**
	 * Old digits stay in the array but are no longer shown or returned by getCode.
	 */
	public void clear()
	{
		filled = 0;
		refreshDisplay();
	}

	public KeyButton[] getKeys()
	{
		return keys;
	}
}
