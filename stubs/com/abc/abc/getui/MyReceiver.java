// Stand-in for the app's Getui broadcast receiver: hears the local push broadcast, which nothing sends.
package com.abc.abc.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by the game activity for the local push broadcast. The push stand-in receives no
 * message, so nothing sends the broadcast; one that did arrive would only be logged.
 */
public class MyReceiver extends BroadcastReceiver {
	public MyReceiver(Context pOwner) {
	}

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		Log.i("MyReceiver", "push broadcast " + pIntent.getAction());
	}
}
