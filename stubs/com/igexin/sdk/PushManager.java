// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk): there is no push server, so no client id is assigned and no alias can be bound; the on/off switch is kept.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private Class<?> serviceClass;
	private Class<? extends GTIntentService> intentServiceClass;
	private boolean pushOn;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context, Class<?> serviceClass) {
		this.serviceClass = serviceClass;
	}

	public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
		this.intentServiceClass = intentServiceClass;
	}

	public synchronized void turnOnPush(Context context) {
		pushOn = true;
	}

	public synchronized void turnOffPush(Context context) {
		pushOn = false;
	}

	public synchronized boolean isPushTurnedOn(Context context) {
		return pushOn;
	}

	/** No push server has registered this device. */
	public String getClientid(Context context) {
		return null;
	}

	/** Without a client id an alias cannot be bound. */
	public boolean bindAlias(Context context, String alias) {
		return getClientid(context) != null;
	}
}
