/*
 * Sends data as the request body to the URL in params[0] on a background thread, reads the reply
 * line by line and hands the text to the callback on the main thread. Any failure yields null, and
 * the callback is still called with it.
 */
package com.zensarel.game.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

class PostTask extends AsyncTask<String, Void, String>
{
	private RemoteRequest.ResponseCallback callback;
	private final String data;
	
	PostTask(RemoteRequest.ResponseCallback callback, String data)
	{
		this.data = data;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(final String response)
	{
		deliverResult(response);
	}

	@Override
	protected String doInBackground(String... params)
	{
		return sendRequest(params);
	}

	/**
	 * Only params[0] is used. Each line read gets a trailing "\n", so the result always ends with
	 * one when non-empty.
	 */
	protected String sendRequest(final String... params)
	{
		String url = params[0];
		BufferedReader reader = null;
		String content = null;
		
		try
		{
			URLConnection connection = new URL(url).openConnection();
			// For an HTTP URL, enabling output turns the request into a POST carrying data as its
			// body.
			connection.setDoOutput(true);
			
			OutputStreamWriter writer = new OutputStreamWriter(
					connection.getOutputStream());
			writer.write(data);
			writer.flush();
			
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuilder strbuild = new StringBuilder();
			String line;
			
			while ((line = reader.readLine()) != null)
			{
				strbuild.append(line + "\n");
			}
			
			content = strbuild.toString();
		}
		catch (Exception ex)
		{
		}
		finally
		{
			// If the connection failed before the reader was created, reader is null and close()
			// throws, which the catch swallows.
			try
			{
				reader.close();
			}
			catch (Exception ex)
			{
			}
		}
		
		return content;
	}

	/**
	 * Runs on the main thread after doInBackground; callback must be non-null.
	 */
	protected void deliverResult(final String result)
	{
		super.onPostExecute(result);

		callback.onResponse(result);
	}
	
}
