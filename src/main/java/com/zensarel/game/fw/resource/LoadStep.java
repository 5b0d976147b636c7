package com.zensarel.game.fw.resource;

/**
 * A load run by {@link TaskRunner}: onStart off the UI thread, then onFinish on it.
 */
public interface LoadStep
{
	void onStart(ProgressTarget pProgressTarget);

	void onFinish(ProgressTarget pProgressTarget);
}
