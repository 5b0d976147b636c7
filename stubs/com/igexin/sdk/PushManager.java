// Stand-in for the Getui push SDK's PushManager: starts, and no message ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * The push client. There is no push server: it starts with the app's service classes and
 * receives nothing, so the registered intent service is never called.
 */
public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	private Class<?> serviceClass;
	private Class<?> intentServiceClass;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context pContext, Class<?> pServiceClass) {
		this.serviceClass = pServiceClass;
		Log.i("PushManager", "started, no push server");
	}

	public void registerPushIntentService(Context pContext, Class<?> pIntentServiceClass) {
		this.intentServiceClass = pIntentServiceClass;
	}
}
