package com.zensarel.game.fw.resource;

/**
 * Something that shows how far a load has come, such as the loading scene's bar.
 */
public interface ProgressTarget
{
	/**
	 * @param pPercent from 0 to 100.
	 */
	void setProgress(float pPercent);

	float getProgress();
}
