/*
 * Background task that fetches the promo URL from GameConfig, reads the whole response body and
 * parses it, trimmed, as a boolean. The outcome reaches the callback through onPostExecute on the
 * UI thread. Any exception while connecting or reading leaves the result false. The parsed value
 * is kept in the inHouse field as well as returned, and deliverResult reports the field rather
 * than its argument.
 */
package com.zensarel.game.zombieage2.utils;

import android.os.AsyncTask;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.resource.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.andengine.util.call.Callback;

public class CheckInHouseAdsTask extends AsyncTask<Integer, Void, Boolean>
{
	private Callback<Boolean> callback;
	private boolean inHouse;

	public CheckInHouseAdsTask(Callback<Boolean> callback)
	{
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params)
	{
		boolean result = false;

		BufferedReader reader = null;

		try
		{
			URL url = new URL(
					GameConfig.promoUrl);
			URLConnection connection = url.openConnection();
			// Both timeouts are five seconds, so a stalled server ends in the catch branch with a
			// false result.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);

			connection.setDoOutput(true);

			// Get the server response
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuilder sb = new StringBuilder();

			String line = null;

			// Read Server Response
			while ((line = reader.readLine()) != null)
			{
				// Append server response in string
				sb.append(line + "\n");
			}

			String response = sb.toString();

			// Boolean.parseBoolean accepts only "true", ignoring case; any other body, including
			// an empty one, gives false.
			inHouse = Boolean.parseBoolean(response.trim());
			result = inHouse;

			Logger.error("CheckForInHouseAdsTask::doInBackground() mInHouse = ", inHouse);
		}
		catch (Exception e)
		{
			if (GameConfig.DEBUG)
			{
				Logger.error("CheckForInHouseAdsTask::doInBackground() 1 ", e.getMessage());
				e.printStackTrace();
			}
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (Exception e)
			{
				if (GameConfig.DEBUG)
				{
					Logger.error("CheckForInHouseAdsTask::doInBackground() 2 ", e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	protected void deliverResult(Boolean result)
	{
		if (callback != null)
		{
			callback.onCallback(inHouse);
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		deliverResult(result);
	}

}
