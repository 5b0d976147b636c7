/*
 * Checks a seven-character gift code against the server at GameConfig.giftCodeUrl on an AsyncTask
 * background thread. send checks the length and starts a task. postCode posts the form fields,
 * reads the whole reply, decrypts it with Encryptor.decryptAes and parses it into a Gift, which
 * stays in a static field that getGift reads. The result and error callbacks are static too, so
 * every running task reports to the callbacks set by the most recently constructed task.
 */
package com.zensarel.game.zombieage2.utils;

import android.os.AsyncTask;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.resource.Encryptor;
import com.zensarel.game.fw.resource.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.andengine.util.call.Callback;

public class GiftCodeCheckerTask extends AsyncTask<Void, Void, Void> {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;

    public static final int RESULT_NONE = 0;
    public static final int RESULT_OK = 1;

    private String code, userId, gameId;
    /**
     * The gift is cleared at the start of each check and on any failure, so getGift returns null
     * while a check runs and after an error.
     */
    private static Gift gift;

    private static Callback<Gift> giftCallback;
    private static Callback<Void> errorCallback;

    /**
     * The constructor writes the callbacks to static fields, replacing whatever an earlier,
     * still-running task would call.
     */
    public GiftCodeCheckerTask(Callback<Gift> giftCb, Callback<Void> errorCb) {
        giftCallback = giftCb;
        errorCallback = errorCb;
    }

    public static Gift getGift() {
        return gift;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onCheckFinished(result);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        onCheckProgress(progress);
    }

    private GiftCodeCheckerTask setParams(String code, String userId, String gameId) {
        this.code = code;
        this.userId = userId;
        this.gameId = gameId;

        return this;
    }

    /**
     * A code of any length other than 7 is dropped silently: no task runs and neither callback
     * fires.
     */
    public static void send(String code, String userId, String gameId,
                                     Callback<Gift> giftCb, Callback<Void> errorCb) {
        // 7 characters
        if (code.length() == 7) {
            new GiftCodeCheckerTask(giftCb, errorCb).setParams(code, userId, gameId).execute();
        }
    }

    private void postCode() {
        try {
            // reset gift
            gift = null;
            // Builds a form-encoded body with the fields code, userid, gameid and encrypt=1; the
            // last asks for an encrypted reply, which decryptAes below undoes.
            String data = URLEncoder.encode("code", "UTF-8") + "=" + URLEncoder.encode(code, "UTF-8");
            data += "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(userId, "UTF-8");
            data += "&" + URLEncoder.encode("gameid", "UTF-8") + "=" + URLEncoder.encode(gameId, "UTF-8");
            // encrypted
            data += "&" + URLEncoder.encode("encrypt", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8");

            // Send data
            URL url = new URL(GameConfig.giftCodeUrl);
            URLConnection conn = url.openConnection();
            /** Timeout is set to 2 secs */
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            // Enabling output makes an HTTP connection send the body as a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            try {
                wr.write(data);
                wr.flush();
            } finally {
                wr.close();
            }

            // Get the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();
            try {
                while ((line = rd.readLine()) != null) {
                    // Every line, including the last, gets a trailing "\n" before the whole reply
                    // is decrypted.
                    sb.append(line + "\n");
                }
            } finally {
                rd.close();
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }

            gift = Gift.parse2(Encryptor.decryptAes(sb.toString()));

            // If parsing yields null, neither callback fires.
            if (gift != null) {
                if (giftCallback != null) {
                    // This runs on the background thread, so the callback must move any UI work to
                    // the main thread itself. If the callback throws, the catch below also runs
                    // errorCallback.
                    giftCallback.onCallback(gift.parseCodes());
                }
            }

        } catch (Exception ex) {
            // reset gift
            gift = null;

            // Any failure (timeout, I/O, decryption, parsing) calls the error callback with null;
            // the details are logged only in DEBUG builds.
            if (errorCallback != null) {
                errorCallback.onCallback(null);
            }

            if (GameConfig.DEBUG) {
                Logger.error("GiftCodeCheckerTask::postData()", ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    protected Void checkInBackground(Void... params) {
        postCode();
        return null;
    }

    protected void onCheckProgress(Void... progress) {

    }

    protected void onCheckFinished(Void result) {

    }
}
