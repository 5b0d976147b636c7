/*
 * AndEngine text entity that animates a displayed integer from a start value to an end value over
 * a set time. start stores the range and per-second rate and shows the start value. Each managed
 * update then advances elapsed time and shows the linearly interpolated value, and once the
 * duration has passed it shows the exact end value and stops.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CountingText extends Text
{
	private float elapsed;
	private float duration;
	private int fromValue;
	private int toValue;
	private float increment;

	private boolean counting;

	public CountingText(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
	}

	public CountingText(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pTextOptions, pVertexBufferObjectManager);
	}

	private void setDisplayedValue(int aValue)
	{
		this.setText(String.valueOf(aValue));
	}
	

	public void stop()
	{
		this.counting = false;
	}
	
	public void start(float duration, int value0, int value1)
	{
		// Small targets always count over 0.4 seconds whatever duration was asked for; for example
		// start(3, 0, 7) runs for 0.4 s.
		if(value1 < 10)
		{
			duration = 0.4f;
		}
		
		this.elapsed = 0;
		this.duration = duration;
		this.fromValue = value0;
		this.toValue = value1;
		this.increment = (this.toValue - this.fromValue) / this.duration; // Warning: this assumes duration is not 0!
		this.setDisplayedValue(value0);
		this.counting = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (this.counting)
		{
			this.elapsed += pSecondsElapsed;

			// The int cast truncates toward zero: from 0 to 100 over 2 s gives 50 per second, so
			// after 0.33 s the text shows 16.
			int value = (int) (this.fromValue + this.elapsed * this.increment);

			if (this.elapsed >= this.duration)
			{
				this.counting = false;
				value = this.toValue; // Need to make sure the caller always sees the correct final value as well
			}

			this.setDisplayedValue(value);
		}
	}
}
