// Stand-in for the app's Getui push service: the service class handed to the push client, which never starts it.
package com.abc.abc.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push client would run its connection in. The push stand-in never starts it.
 */
public class PushService extends Service {
	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}
