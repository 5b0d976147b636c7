/*
 * Fires an asynchronous POST through PostTask and reports the response text, or null on failure,
 * to the callback.
 */
package com.zensarel.game.network;

public class RemoteRequest
{
	public static void post(final String url,
			final String data, final ResponseCallback callback)
	{
		PostTask task = new PostTask(callback, data);
		task.execute(url);
	}
	
	public interface ResponseCallback
	{
		void onResponse(String response);
	}
}
