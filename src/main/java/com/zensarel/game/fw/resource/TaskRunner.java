package com.zensarel.game.fw.resource;

import android.os.AsyncTask;

/**
 * Runs a {@link LoadStep}: its onStart in the background, then its onFinish on the UI thread,
 * both with the same progress target, which may be null.
 */
public class TaskRunner extends AsyncTask<LoadStep, Void, LoadStep>
{
	private final ProgressTarget target;

	public TaskRunner(ProgressTarget pTarget)
	{
		this.target = pTarget;
	}

	@Override
	protected LoadStep doInBackground(LoadStep... pSteps)
	{
		pSteps[0].onStart(target);
		return pSteps[0];
	}

	@Override
	protected void onPostExecute(LoadStep pStep)
	{
		pStep.onFinish(target);
	}
}
