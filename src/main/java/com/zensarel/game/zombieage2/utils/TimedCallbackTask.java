/*
 * Fetches the server time off the UI thread, then on the UI thread passes it to the callback and
 * refreshes the daily quest state.
 */
package com.zensarel.game.zombieage2.utils;

import android.os.AsyncTask;

import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

public class TimedCallbackTask extends AsyncTask<Integer, Integer, Integer> {

    private Callback<Long> mCallback;
    private long time;

    public TimedCallbackTask(Callback<Long> check) {
        mCallback = check;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The field carries the fetched time from the background thread to onFinished; the
        // returned 0 is not used.
        time = TimeUtils.fetchServerTime();
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        onFinished(result);
    }

    protected void onFinished(Integer result) {
        if (mCallback != null) {
            mCallback.onCallback(time);
        }
        // The refresh runs only when the QuestManager, DataSave and GameData singletons all exist;
        // otherwise it is skipped.
        if (QuestManager.getInstance() != null && DataSave.getInstance() != null
                && GameData.getInstance() != null) {
            QuestManager.getInstance().getDailyQuestState().refresh();
        }
    }
}
