// Stand-in for the app's Getui intent service: the class handed to the push client for messages, which never come.
package com.abc.abc.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push client would hand messages to. The push stand-in receives none, so it is
 * never started.
 */
public class IntentService extends Service {
	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}
